/*
 * Search result event that adds nothing to EntityEvent and only passes its source to the
 * superclass constructor.
 */
package cn.dortarex.framework.event;

/**
 * 搜索结果事件
 *
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SearchResultEvent extends EntityEvent {

  private static final long serialVersionUID = -1404580942928384726L;

  public SearchResultEvent(Object source) {
    super(source);
  }

}
