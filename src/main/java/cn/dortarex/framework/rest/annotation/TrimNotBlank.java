package cn.dortarex.framework.rest.annotation;

import cn.dortarex.framework.rest.support.TrimNotBlankValidator;

import java.lang.annotation.*;

import javax.validation.*;

/** 不为空时须包含非空白字符 */
@Documented
@Constraint(validatedBy = TrimNotBlankValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface TrimNotBlank {

  /** 校验失败的消息 */
  String message() default "不能为空白";

  /** 校验分组 */
  Class<?>[] groups() default {};

  /** 负载 */
  Class<? extends Payload>[] payload() default {};
}
