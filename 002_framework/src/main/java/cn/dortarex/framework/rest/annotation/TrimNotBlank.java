package cn.dortarex.framework.rest.annotation;

import cn.dortarex.framework.rest.support.TrimNotBlankValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 不为空时须包含非空白字符
 */
@Documented
@Constraint(validatedBy = TrimNotBlankValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface TrimNotBlank {

  /**
   * 校验失败的消息
   */
  String message() default "不能为空白";

  /**
   * 校验分组
   */
  Class<?>[] groups() default {};

  /**
   * 负载
   */
  Class<? extends Payload>[] payload() default {};
}
