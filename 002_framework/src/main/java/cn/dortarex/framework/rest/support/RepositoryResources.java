package cn.dortarex.framework.rest.support;

import cn.dortarex.framework.data.QCrudRepository;
import cn.dortarex.framework.data.annotation.Device;
import cn.dortarex.framework.data.annotation.PathName;
import cn.dortarex.framework.data.annotation.RepositoryRestResource;
import cn.dortarex.framework.rest.annotation.Model;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.convert.ConversionFailedException;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.data.repository.support.Repositories;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.util.ReflectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * 按路径名称查找导出为rest资源的QCrudRepository，并把请求体解析为@Model参数
 */
public class RepositoryResources implements HandlerMethodArgumentResolver {

  private final Repositories repositories;

  private final ObjectMapper objectMapper;

  public RepositoryResources(ListableBeanFactory beanFactory, ObjectMapper objectMapper) {
    this.repositories = new Repositories(beanFactory);
    this.objectMapper = objectMapper;
  }

  /**
   * 路径名称对应的实体类型：未知或未导出为404，不允许的HTTP方法为405
   */
  public Class<?> domainType(String name, HttpServletRequest request) throws Exception {
    for (Class<?> type : repositories) {
      Class<?> repository = repositories.getRepositoryInformationFor(type).getRepositoryInterface();
      PathName pathName = AnnotationUtils.findAnnotation(type, PathName.class);
      if (!QCrudRepository.class.isAssignableFrom(repository)
        || !name.equals(pathName != null ? pathName.value() : StringUtils.uncapitalize(type.getSimpleName()))) {
        continue;
      }
      RepositoryRestResource rest = AnnotationUtils.findAnnotation(repository, RepositoryRestResource.class);
      if (rest != null && !rest.exported()) {
        break;
      }
      if (rest != null && rest.value().length > 0
        && !Arrays.asList(rest.value()).contains(HttpMethod.resolve(request.getMethod()))) {
        throw new HttpRequestMethodNotSupportedException(request.getMethod());
      }
      return type;
    }
    throw notFound(request);
  }

  /**
   * 实体类型的repository
   */
  @SuppressWarnings("unchecked")
  public QCrudRepository<Object, Serializable> repository(Class<?> type) {
    return (QCrudRepository<Object, Serializable>) repositories.getRepositoryFor(type);
  }

  /**
   * 按id读取实体，没有为404
   */
  public Object findOne(Class<?> type, String id, HttpServletRequest request) throws Exception {
    Object entity = null;
    try {
      entity = repository(type).findOne((Serializable) DefaultConversionService.getSharedInstance()
        .convert(id, repositories.getRepositoryInformationFor(type).getIdType()));
    } catch (ConversionFailedException e) {
      // 不能转换的id同样是未知的id
    }
    if (entity == null) {
      throw notFound(request);
    }
    return entity;
  }

  @Override
  public boolean supportsParameter(MethodParameter parameter) {
    return parameter.hasParameterAnnotation(Model.class);
  }

  /**
   * 把请求体读为资源的实体（有id时覆盖到已存的实体上），设置@Device属性，并按@Valid校验
   */
  @Override
  public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
    NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
    HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
    Map<?, ?> variables = (Map<?, ?>) request.getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
    Class<?> type = domainType((String) variables.get("name"), request);
    String id = (String) variables.get("id");
    Object model = id == null ? objectMapper.readValue(request.getInputStream(), type)
      : objectMapper.readerForUpdating(findOne(type, id, request)).readValue(request.getInputStream());
    BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(model);
    for (String property : annotatedProperties(type, Device.class)) {
      bean.setPropertyValue(property, request.getHeader("User-Agent"));
    }
    if (parameter.hasParameterAnnotation(Valid.class)) {
      WebDataBinder binder = binderFactory.createBinder(webRequest, model, "model");
      binder.validate();
      if (binder.getBindingResult().hasErrors()) {
        throw new MethodArgumentNotValidException(parameter, binder.getBindingResult());
      }
    }
    return model;
  }

  /**
   * 字段或getter带有该注解的属性名称
   */
  public static List<String> annotatedProperties(Class<?> type, Class<? extends Annotation> annotation) {
    List<String> names = new ArrayList<>();
    for (PropertyDescriptor property : BeanUtils.getPropertyDescriptors(type)) {
      Field field = ReflectionUtils.findField(type, property.getName());
      if (field != null && field.isAnnotationPresent(annotation) || property.getReadMethod() != null
        && AnnotationUtils.findAnnotation(property.getReadMethod(), annotation) != null) {
        names.add(property.getName());
      }
    }
    return names;
  }

  private static NoHandlerFoundException notFound(HttpServletRequest request) {
    return new NoHandlerFoundException(request.getMethod(), request.getRequestURI(), new HttpHeaders());
  }
}
