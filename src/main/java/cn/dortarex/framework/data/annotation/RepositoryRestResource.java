package cn.dortarex.framework.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.http.HttpMethod;

/**
 * repository rest导出的资源
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface RepositoryRestResource {

  /**
   * 是否导出
   */
  boolean exported() default true;

  /**
   * 哪些操作可导出，默认全部
   */
  HttpMethod[] value() default {};

}
