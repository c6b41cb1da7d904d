/*
 * Mutable content holder with hypermedia links. Jackson writes the content's properties inline
 * beside the links, and setContent lets event handlers swap in new content.
 */
package cn.dortarex.framework.rest.support;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

import org.springframework.hateoas.ResourceSupport;

/**
 * 带链接的资源
 *
 * @param <T> 内容类型
 */
public class Resource<T> extends ResourceSupport {

  private T content;

  public Resource(T content) {
    this.content = content;
  }

  /** 内容 */
  @JsonUnwrapped
  public T getContent() {
    return content;
  }

  /** 设置内容 */
  public void setContent(T content) {
    this.content = content;
  }
}
