/*
 * Replaces keywords in text using a character trie. compile builds the trie from the keyword list.
 * replace scans left to right and, at each position, follows the trie as far as the text allows.
 */
package cn.dortarex.framework.util.keyword.filter;

import cn.dortarex.framework.util.keyword.MatchType;
import cn.dortarex.framework.util.keyword.replace.ReplaceStrategy;

import java.util.*;

/** 以关键词树逐字匹配，替换正文中的关键词 */
public class DfaKeywordFilter implements KeywordFilter {

    private final MatchType matchType;

    private final ReplaceStrategy replaceStrategy;

    private Node root = new Node();

    public DfaKeywordFilter(MatchType matchType, ReplaceStrategy replaceStrategy) {
        this.matchType = matchType;
        this.replaceStrategy = replaceStrategy;
    }

    @Override
    public void compile(Collection<String> keywords) {
        // Compiling discards the previous trie; e.g. after compiling only y, the old keywords ab
        // and cd no longer match.
        root = new Node();
        for (String keyword : keywords) {
            Node node = root;
            for (char c : keyword.toCharArray()) {
                node = node.next.computeIfAbsent(c, k -> new Node());
            }
            // Marks the node where a keyword ends; shared prefixes reuse nodes.
            node.end = true;
        }
    }

    @Override
    public String replace(String content) {
        char[] chars = content.toCharArray();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < chars.length; ) {
            int end = i;
            Node node = root;
            // SHORT stops at the first keyword end, while LONG keeps walking and remembers the
            // last one. E.g. with 测试 and 测试九万, SHORT replaces 2 characters of 测试九万 and LONG
            // replaces 4; on 测试九, LONG falls back to 测试.
            for (int j = i; j < chars.length && (node = node.next.get(chars[j])) != null; j++) {
                if (node.end) {
                    end = j + 1;
                    if (matchType == MatchType.SHORT) {
                        break;
                    }
                }
            }
            // The matched characters go to the strategy and scanning resumes after them, so
            // matches never overlap.
            if (end > i) {
                result.append(replaceStrategy.replaceWith(Arrays.copyOfRange(chars, i, end)));
                i = end;
            } else {
                // With no match, one character is copied unchanged.
                result.append(chars[i++]);
            }
        }
        return result.toString();
    }

    private static class Node {

        private final Map<Character, Node> next = new HashMap<>();

        private boolean end;
    }
}
