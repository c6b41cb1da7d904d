package cn.dortarex.framework.data.query;

import java.util.List;

/**
 * 处理结果
 */
@FunctionalInterface
public interface ResultHandler {

  /**
   * 查询结果
   *
   * @param data 结果
   */
  void accept(List data);
}
