/*
 * Carries a list of sort orders plus their model type to RepositoryEvent.
 */
package cn.dortarex.framework.event;

import java.util.List;

import org.springframework.data.domain.Sort;

/**
 * 默认排序
 */
public class DefaultSortEvent extends RepositoryEvent {

  private static final long serialVersionUID = 4836932640633578985L;

  public DefaultSortEvent(List<Sort.Order> orders, Class<?> modelType) {
    super(orders, modelType);
  }
}
