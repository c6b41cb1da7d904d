/*
 * Given input characters, returns the characters that replace them in content.
 */
package cn.dortarex.framework.util.keyword.replace;

/**
 * 内容的替换策略
 *
 *
 */
public interface ReplaceStrategy {

    char[] replaceWith(char[] input);

}
