/*
 * Takes keywords through compile and returns rewritten text from replace.
 */
package cn.dortarex.framework.util.keyword.filter;

import java.util.Collection;

public interface KeywordFilter {

    String replace(String content);

    void compile(Collection<String> keywords);
}
