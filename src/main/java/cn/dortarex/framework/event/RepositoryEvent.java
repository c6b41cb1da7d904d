/*
 * Application event carrying a source object plus the entity type it concerns; the invoker
 * compares that type with each handler annotation's value.
 */
package cn.dortarex.framework.event;

import org.springframework.context.ApplicationEvent;

/** repository事件，带有实体类型 */
public class RepositoryEvent extends ApplicationEvent {

  private static final long serialVersionUID = -2591832413472398756L;

  private final Class<?> modelType;

  public RepositoryEvent(Object source, Class<?> modelType) {
    super(source);
    this.modelType = modelType;
  }

  /** 实体类型 */
  public Class<?> getModelType() {
    return modelType;
  }
}
