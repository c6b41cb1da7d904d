/*
 * Immutable record of one REST write: the HTTP method, the request URI and the entity. The
 * controller publishes it as the source of a LogEvent.
 */
package cn.dortarex.framework.rest.support;

/** rest写操作日志 */
public class Log {

  private final String method;

  private final String path;

  private final Object model;

  public Log(String method, String path, Object model) {
    this.method = method;
    this.path = path;
    this.model = model;
  }

  /** HTTP方法 */
  public String getMethod() {
    return method;
  }

  /** 请求路径 */
  public String getPath() {
    return path;
  }

  /** 操作的model */
  public Object getModel() {
    return model;
  }
}
