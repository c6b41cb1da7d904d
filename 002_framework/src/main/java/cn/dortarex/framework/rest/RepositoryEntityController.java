package cn.dortarex.framework.rest;

import cn.dortarex.framework.data.annotation.DisableSelfRel;
import cn.dortarex.framework.data.annotation.EnableAllDataInOnePage;
import cn.dortarex.framework.event.AfterCreateEvent;
import cn.dortarex.framework.event.AfterDeleteEvent;
import cn.dortarex.framework.event.AfterSaveEvent;
import cn.dortarex.framework.event.BeforeCreateEvent;
import cn.dortarex.framework.event.BeforeDeleteEvent;
import cn.dortarex.framework.event.BeforeSaveEvent;
import cn.dortarex.framework.event.BeforeShowEvent;
import cn.dortarex.framework.event.DefaultPredicateEvent;
import cn.dortarex.framework.event.DefaultSortEvent;
import cn.dortarex.framework.event.LogEvent;
import cn.dortarex.framework.rest.annotation.Model;
import cn.dortarex.framework.rest.support.Log;
import cn.dortarex.framework.rest.support.RepositoryResources;
import cn.dortarex.framework.rest.support.Resource;

import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.querydsl.SimpleEntityPathResolver;
import org.springframework.data.querydsl.binding.QuerydslBindings;
import org.springframework.data.querydsl.binding.QuerydslPredicateBuilder;
import org.springframework.data.util.ClassTypeInformation;
import org.springframework.hateoas.Link;
import org.springframework.http.HttpStatus;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/**
 * 把QCrudRepository导出为rest资源
 */
@RestController
public class RepositoryEntityController {

  private final QuerydslPredicateBuilder predicateBuilder =
    new QuerydslPredicateBuilder(DefaultConversionService.getSharedInstance(), SimpleEntityPathResolver.INSTANCE);

  private final RepositoryResources resources;

  private final ApplicationEventPublisher publisher;

  public RepositoryEntityController(RepositoryResources resources, ApplicationEventPublisher publisher) {
    this.resources = resources;
    this.publisher = publisher;
  }

  /**
   * 按请求参数过滤、分页的列表
   */
  @GetMapping("/{name}")
  public Page<Object> list(@PathVariable String name, @RequestParam MultiValueMap<String, String> parameters,
    Pageable pageable, HttpServletRequest request) throws Exception {
    Class<?> type = resources.domainType(name, request);
    Resource<Predicate> predicate = new Resource<>(
      predicateBuilder.getPredicate(ClassTypeInformation.from(type), parameters, new QuerydslBindings()));
    publisher.publishEvent(new DefaultPredicateEvent(predicate, type));
    Sort sort = pageable.getSort();
    if (sort == null) {
      List<Sort.Order> orders = new ArrayList<>();
      publisher.publishEvent(new DefaultSortEvent(orders, type));
      sort = orders.isEmpty() ? null : new Sort(orders);
    }
    pageable = type.isAnnotationPresent(EnableAllDataInOnePage.class) ? new PageRequest(0, Integer.MAX_VALUE, sort)
      : new PageRequest(pageable.getPageNumber(), pageable.getPageSize(), sort);
    return resources.repository(type).findAll(predicate.getContent(), pageable);
  }

  /**
   * 显示一个实体
   */
  @GetMapping("/{name}/{id}")
  public Resource<Object> show(@PathVariable String name, @PathVariable String id, HttpServletRequest request)
    throws Exception {
    Class<?> type = resources.domainType(name, request);
    Object entity = resources.findOne(type, id, request);
    publisher.publishEvent(new BeforeShowEvent(entity));
    Resource<Object> resource = new Resource<>(entity);
    if (!type.isAnnotationPresent(DisableSelfRel.class)) {
      resource.add(new Link(ServletUriComponentsBuilder.fromCurrentRequestUri().toUriString()));
    }
    return resource;
  }

  /**
   * 新增实体
   */
  @PostMapping("/{name}")
  @ResponseStatus(HttpStatus.CREATED)
  public Object create(@PathVariable String name, @Valid @Model Object model, HttpServletRequest request)
    throws Exception {
    return save(name, model, request, true);
  }

  /**
   * 以请求体覆盖已存的实体
   */
  @PutMapping("/{name}/{id}")
  public Object update(@PathVariable String name, @Valid @Model Object model, HttpServletRequest request)
    throws Exception {
    return save(name, model, request, false);
  }

  /**
   * 删除实体
   */
  @DeleteMapping("/{name}/{id}")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void delete(@PathVariable String name, @PathVariable String id, HttpServletRequest request)
    throws Exception {
    Class<?> type = resources.domainType(name, request);
    Object entity = resources.findOne(type, id, request);
    publisher.publishEvent(new BeforeDeleteEvent(entity));
    resources.repository(type).delete(entity);
    publisher.publishEvent(new AfterDeleteEvent(entity));
    log(entity, request);
  }

  private Object save(String name, Object model, HttpServletRequest request, boolean create) throws Exception {
    Class<?> type = resources.domainType(name, request);
    publisher.publishEvent(create ? new BeforeCreateEvent(model) : new BeforeSaveEvent(model));
    Object saved = resources.repository(type).save(model);
    publisher.publishEvent(create ? new AfterCreateEvent(saved) : new AfterSaveEvent(saved));
    return log(saved, request);
  }

  private Object log(Object model, HttpServletRequest request) {
    publisher.publishEvent(new LogEvent(new Log(request.getMethod(), request.getRequestURI(), model)));
    return model;
  }
}
