/*
 * Adds nothing to EntityEvent, so listeners tell it apart by class alone.
 */
package cn.dortarex.framework.event;

/**
 * 在保存实体之后调用
 */
public class AfterSaveEvent extends EntityEvent {

  private static final long serialVersionUID = 8568843338617401903L;

  public AfterSaveEvent(Object source) {
    super(source);
  }
}
