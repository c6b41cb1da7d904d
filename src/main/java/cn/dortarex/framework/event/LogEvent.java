/*
 * Spring ApplicationEvent whose source must be a Log, so only logs get published.
 */
package cn.dortarex.framework.event;

import cn.dortarex.framework.rest.support.Log;

import org.springframework.context.ApplicationEvent;

/**
 * 日志事件
 */
public class LogEvent extends ApplicationEvent {


  private static final long serialVersionUID = -3748271390036778283L;


  /**
   * Create a new ApplicationEvent.
   *
   * @param source the object on which the event initially occurred (never {@code null})
   */
  public LogEvent(Log source) {
    // A null Log makes EventObject's constructor throw IllegalArgumentException.
    super(source);
  }
}
