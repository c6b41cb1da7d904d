/*
 * Abstract base for application events whose source object is the entity concerned.
 */
package cn.dortarex.framework.event;

import org.springframework.context.ApplicationEvent;

/** 实体事件，事件源为实体 */
public abstract class EntityEvent extends ApplicationEvent {

  private static final long serialVersionUID = 6227371563563245567L;

  public EntityEvent(Object source) {
    super(source);
  }
}
