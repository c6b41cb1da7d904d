/*
 * Marker subtype of EntityEvent; passes its source object unchanged to the parent.
 */
package cn.dortarex.framework.event;

/**
 * 在新增实体之后调用
 */
public class AfterCreateEvent extends EntityEvent {

  private static final long serialVersionUID = -7673953693485678403L;

  public AfterCreateEvent(Object source) {
    super(source);
  }
}
