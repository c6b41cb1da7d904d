package cn.dortarex.framework.data;

import java.io.Serializable;

import org.springframework.data.querydsl.QueryDslPredicateExecutor;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * QCrudRepository接口
 *
 * @param <T>  实体对象
 * @param <ID> 实体ID类型
 */
@NoRepositoryBean
public interface QCrudRepository<T, ID extends Serializable> extends CrudRepository<T, ID>, QueryDslPredicateExecutor<T> {
}
