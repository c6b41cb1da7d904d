/*
 * Listens to every application event. For events in its own package, it maps the event's simple
 * name to a handler annotation and calls the matching methods on @RestEventHandler beans. Those
 * beans are collected once, after all singletons exist. The controller also calls invoke directly
 * for search and item-resource hooks.
 */
package cn.dortarex.framework.event;

import cn.dortarex.framework.event.annotation.RestEventHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.*;

import org.springframework.beans.factory.*;
import org.springframework.context.*;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.*;

/** 以本包的XxxEvent调用@RestEventHandler中带有@HandleXxx的方法 */
public class RestEventHandlerInvoker implements ApplicationListener<ApplicationEvent>, SmartInitializingSingleton {

  private final ListableBeanFactory beanFactory;

  /**
   * Empty until afterSingletonsInstantiated, so events published before then invoke nothing.
   */
  private Collection<Object> handlers = Collections.emptyList();

  public RestEventHandlerInvoker(ListableBeanFactory beanFactory) {
    this.beanFactory = beanFactory;
  }

  /** 启动后找一次@RestEventHandler bean，不必每个事件都找 */
  @Override
  public void afterSingletonsInstantiated() {
    handlers = beanFactory.getBeansWithAnnotation(RestEventHandler.class).values();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onApplicationEvent(ApplicationEvent event) {
    // E.g. BeforeCreateEvent becomes HandleBeforeCreate in the annotation package;
    // StringUtils.delete removes every occurrence of Event in the name, not only the suffix.
    String handle = RestEventHandler.class.getPackage().getName() + ".Handle"
      + StringUtils.delete(event.getClass().getSimpleName(), "Event");
    // Events from other packages, and names with no matching annotation class, are ignored.
    if (event.getClass().getPackage() == getClass().getPackage() && ClassUtils.isPresent(handle, null)) {
      // Only a RepositoryEvent supplies a model type; for other events modelType is null, so only
      // handlers whose annotation yields no value run.
      invoke((Class<? extends Annotation>) ClassUtils.resolveClassName(handle, null),
        event instanceof RepositoryEvent ? ((RepositoryEvent) event).getModelType() : null, event.getSource());
    }
  }

  /** 调用带该注解、参数接受argument的方法，注解的value须为modelType */
  public void invoke(Class<? extends Annotation> annotation, Class<?> modelType, Object argument) {
    for (Object handler : handlers) {
      // Includes inherited methods, each signature once.
      for (Method method : ReflectionUtils.getUniqueDeclaredMethods(handler.getClass())) {
        Annotation handle = AnnotationUtils.findAnnotation(method, annotation);
        Object value = AnnotationUtils.getValue(handle);
        // A method runs when it has the annotation, takes exactly one parameter that accepts the
        // argument, and its annotation value is absent or identical to modelType; e.g.
        // @HandleDefaultPredicate(Note.class) is skipped for Book.
        if (handle != null && method.getParameterTypes().length == 1
          && method.getParameterTypes()[0].isInstance(argument) && (value == null || value == modelType)) {
          ReflectionUtils.invokeMethod(method, handler, argument);
        }
      }
    }
  }
}
