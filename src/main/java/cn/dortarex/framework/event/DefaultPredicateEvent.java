/*
 * Hands RepositoryEvent a Resource wrapping a QueryDSL Predicate, paired with the model type it
 * targets.
 */
package cn.dortarex.framework.event;

import cn.dortarex.framework.rest.support.Resource;

import com.querydsl.core.types.Predicate;

/**
 * 默认查询条件
 */
public class DefaultPredicateEvent extends RepositoryEvent {

  private static final long serialVersionUID = 1224057810877643594L;

  public DefaultPredicateEvent(Resource<Predicate> predicate, Class<?> modelType) {
    super(predicate, modelType);
  }
}
