package cn.dortarex.framework.data;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 搜索
 */
public interface SearchRepository {

  /**
   * 搜索
   *
   * @param <T>          类型
   * @param entityClass  entityClass 实体类
   * @param keyword      关键字
   * @param pageable     分页参数
   * @param intellisense 是否自动完成
   * @return 搜索结果
   */
  <T> Page search(Class<T> entityClass, String keyword, Pageable pageable, boolean intellisense);

  /**
   * 搜索
   *
   * @param <T>         类型
   * @param entityClass entityClass 实体类
   * @param keyword     关键字
   * @param pageable    分页参数
   * @param fields      查询字段
   * @return 搜索结果
   */
  <T> Page<T> search(Class<T> entityClass, String keyword, Pageable pageable, String[] fields);
}
