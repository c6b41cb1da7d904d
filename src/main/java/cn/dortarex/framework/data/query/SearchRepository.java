package cn.dortarex.framework.data.query;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 查询执行器
 */
public interface SearchRepository {

  /**
   * 执行查询
   *
   * @param tClass      查询的model
   * @param queryString 查询内容
   * @param pageable    分页
   * @param handler     结果处理
   * @param <T>         查询的model
   * @return page
   */
  <T> Page search(Class<T> tClass, String queryString, Pageable pageable,
    ResultHandler handler);
}
