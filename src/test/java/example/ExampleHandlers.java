package example;

import cn.dortarex.framework.event.DefaultSortEvent;
import cn.dortarex.framework.event.LogEvent;
import cn.dortarex.framework.event.annotation.RestEventHandler;
import cn.dortarex.framework.rest.support.Log;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.event.EventListener;
import org.springframework.data.domain.Sort;

/**
 * 示例的事件处理：书默认按书名排序，记下每次调用
 */
@RestEventHandler
public class ExampleHandlers {

  /**
   * 调用记录
   */
  public final List<String> calls = new ArrayList<>();

  @EventListener
  public void sort(DefaultSortEvent event) {
    if (event.getModelType() == Book.class) {
      ((List<Sort.Order>) event.getSource()).add(new Sort.Order("title"));
    }
  }

  @EventListener
  public void log(LogEvent event) {
    Log log = (Log) event.getSource();
    calls.add(log.getMethod() + " " + log.getPath());
  }
}
