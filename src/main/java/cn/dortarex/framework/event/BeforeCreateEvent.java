/*
 * EntityEvent subtype with no state beyond the source passed to its parent.
 */
package cn.dortarex.framework.event;

/**
 * 在新增实体之前调用
 */
public class BeforeCreateEvent extends EntityEvent {

  private static final long serialVersionUID = -1642841708537223975L;

  public BeforeCreateEvent(Object source) {
    super(source);
  }
}
