/*
 * Runtime marker annotation without members for types or methods, inherited by subclasses when
 * placed on classes.
 */
package cn.dortarex.framework.event.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface HandleItemResource {

}
