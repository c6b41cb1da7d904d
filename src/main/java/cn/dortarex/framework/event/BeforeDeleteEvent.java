/*
 * Carries only its source object, forwarded unchanged to the EntityEvent constructor.
 */
package cn.dortarex.framework.event;

/**
 * 在删除实体之前调用
 */
public class BeforeDeleteEvent extends EntityEvent {

  private static final long serialVersionUID = 9150212393209433211L;

  public BeforeDeleteEvent(Object source) {
    super(source);
  }
}
