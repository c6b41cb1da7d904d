/*
 * Marker subtype of EntityEvent; listeners distinguish it by class, not by data.
 */
package cn.dortarex.framework.event;

/**
 * 在显示实体之前调用
 */
public class BeforeShowEvent extends EntityEvent {

  private static final long serialVersionUID = -1642841708537223975L;

  public BeforeShowEvent(Object source) {
    super(source);
  }
}
