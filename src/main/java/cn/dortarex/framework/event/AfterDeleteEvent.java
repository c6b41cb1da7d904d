/*
 * EntityEvent subtype whose only content is the source handed to its parent.
 */
package cn.dortarex.framework.event;

/**
 * 在删除实体之后调用
 */
public class AfterDeleteEvent extends EntityEvent {

  private static final long serialVersionUID = -6090615345948638970L;

  public AfterDeleteEvent(Object source) {
    super(source);
  }
}
