package cn.dortarex.framework.util.keyword;

/**
 * <p>匹配类型</p>
 */
public enum MatchType {
    /**
     * 在遇到匹配的关键词后就立刻返回.不区分最短匹配||最长匹配.<br>
     */
    SHORT,
    /**
     * 在遇到匹配的关键词后继续下面的正文内容.<br>
     * 例如:正文:测试九万,关键词:测试,测试九万.<br>
     * 会取最长匹配【测试九万】
     */
    LONG
}
