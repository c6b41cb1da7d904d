/*
 * Exposes each exported QCrudRepository as a REST resource under /{name} with list, search, show,
 * create, update and delete operations. It also serves as the argument resolver that turns a
 * request body into an entity for @Model parameters. Every operation first maps the path name to
 * an entity type through domainType, which applies the export and HTTP-method rules of
 * @RepositoryRestResource. Around each operation it publishes events from the event package, which
 * RestEventHandlerInvoker turns into @HandleXxx calls, and for search and item resources it calls
 * the invoker directly. Creates, updates and deletes end by publishing a LogEvent.
 */
package cn.dortarex.framework.rest;

import cn.dortarex.framework.data.*;
import cn.dortarex.framework.data.annotation.*;
import cn.dortarex.framework.event.*;
import cn.dortarex.framework.event.annotation.*;
import cn.dortarex.framework.rest.annotation.Model;
import cn.dortarex.framework.rest.support.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.querydsl.core.types.Predicate;

import java.io.Serializable;
import java.util.*;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.DirectFieldAccessor;
import org.springframework.context.*;
import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.data.domain.*;
import org.springframework.data.querydsl.SimpleEntityPathResolver;
import org.springframework.data.querydsl.binding.*;
import org.springframework.data.repository.support.Repositories;
import org.springframework.data.util.ClassTypeInformation;
import org.springframework.hateoas.Link;
import org.springframework.http.*;
import org.springframework.util.*;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.*;
import org.springframework.web.bind.annotation.*;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.*;
import org.springframework.web.servlet.*;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/** 把QCrudRepository导出为rest资源，并解析@Model参数 */
@RestController
public class RepositoryEntityController implements HandlerMethodArgumentResolver {

  /**
   * Binds request parameters to entity property paths with default conversions; the empty
   * QuerydslBindings passed later adds no custom bindings.
   */
  private final QuerydslPredicateBuilder predicateBuilder =
    new QuerydslPredicateBuilder(DefaultConversionService.getSharedInstance(), SimpleEntityPathResolver.INSTANCE);

  private final Repositories repositories;

  private final ObjectMapper objectMapper;

  private final ApplicationEventPublisher publisher;

  private final RestEventHandlerInvoker invoker;

  private final SearchRepository searchRepository;

  public RepositoryEntityController(ApplicationContext context, Repositories repositories, ObjectMapper objectMapper,
    RestEventHandlerInvoker invoker, SearchRepository searchRepository) {
    this.repositories = repositories;
    this.objectMapper = objectMapper;
    // The application context serves as the event publisher.
    this.publisher = context;
    this.invoker = invoker;
    this.searchRepository = searchRepository;
  }

  /** 按请求参数过滤、分页的列表 */
  @GetMapping("/{name}")
  public Page<Object> list(@PathVariable String name, @RequestParam MultiValueMap<String, String> parameters,
    Pageable pageable, HttpServletRequest request) throws Exception {
    Class<?> type = domainType(name, request);
    // The predicate is wrapped in a mutable Resource so predicate handlers can replace it; e.g.
    // the example Book handler adds a condition excluding titles starting with Draft, leaving 3 of
    // the 4 books.
    Resource<Predicate> predicate = new Resource<>(
      predicateBuilder.getPredicate(ClassTypeInformation.from(type), parameters, new QuerydslBindings()));
    publisher.publishEvent(new DefaultPredicateEvent(predicate, type));
    Sort sort = pageable.getSort();
    // Listeners are asked for default orders only when the request gives no sort; if none are
    // added, the page stays unsorted. E.g. the example adds title ascending for Book.
    if (sort == null) {
      List<Sort.Order> orders = new ArrayList<>();
      publisher.publishEvent(new DefaultSortEvent(orders, type));
      sort = orders.isEmpty() ? null : new Sort(orders);
    }
    // @EnableAllDataInOnePage ignores the requested page and size and returns everything on page
    // 0; both branches rebuild the request so the chosen sort applies.
    pageable = type.isAnnotationPresent(EnableAllDataInOnePage.class) ? new PageRequest(0, Integer.MAX_VALUE, sort)
      : new PageRequest(pageable.getPageNumber(), pageable.getPageSize(), sort);
    // Reads the content again, because handlers may have replaced the predicate.
    return repository(type).findAll(predicate.getContent(), pageable);
  }

  /** 按关键字搜索 */
  @GetMapping("/{name}/search")
  public Page<?> search(@PathVariable String name, @RequestParam String keyword,
    @RequestParam(defaultValue = "false") boolean intellisense, @RequestParam(required = false) String[] fields,
    Pageable pageable, HttpServletRequest request) throws Exception {
    Class<?> type = domainType(name, request);
    // Handlers receive the raw keyword before searching.
    invoker.invoke(HandleBeforeSearch.class, type, keyword);
    // When fields is given, intellisense is ignored and a substring match is used.
    Page<?> page = fields != null ? searchRepository.search(type, keyword, pageable, fields)
      : searchRepository.search(type, keyword, pageable, intellisense);
    // One SearchResultEvent is published per returned row; these are the highlighted copies, not
    // the stored entities.
    for (Object result : page) {
      publisher.publishEvent(new SearchResultEvent(result));
    }
    return page;
  }

  /** 显示一个实体 */
  @GetMapping("/{name}/{id}")
  public Resource<Object> show(@PathVariable String name, @PathVariable String id, HttpServletRequest request)
    throws Exception {
    Class<?> type = domainType(name, request);
    Object entity = findOne(type, id, request);
    publisher.publishEvent(new BeforeShowEvent(entity));
    Resource<Object> resource = new Resource<>(entity);
    if (!type.isAnnotationPresent(DisableSelfRel.class)) {
      resource.add(new Link(ServletUriComponentsBuilder.fromCurrentRequestUri().toUriString()));
    }
    // Runs after the self link is added, so handler links follow it.
    invoker.invoke(HandleItemResource.class, type, resource);
    return resource;
  }

  /** 新增实体 */
  @PostMapping("/{name}")
  @ResponseStatus(HttpStatus.CREATED)
  public Object create(@Valid @Model Object model, HttpServletRequest request) {
    // Publishes create events rather than save events; the entity was read from the body by
    // resolveArgument.
    return save(model, request, true);
  }

  /** 以请求体覆盖已存的实体 */
  @PutMapping("/{name}/{id}")
  public Object update(@Valid @Model Object model, HttpServletRequest request) {
    // The entity already holds the body merged onto the stored row by resolveArgument.
    return save(model, request, false);
  }

  /** 删除实体 */
  @DeleteMapping("/{name}/{id}")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void delete(@PathVariable String name, @PathVariable String id, HttpServletRequest request)
    throws Exception {
    Class<?> type = domainType(name, request);
    Object entity = findOne(type, id, request);
    // Order: the before event, then removal, then the after event, then the log entry.
    publisher.publishEvent(new BeforeDeleteEvent(entity));
    repository(type).delete(entity);
    publisher.publishEvent(new AfterDeleteEvent(entity));
    log(entity, request);
  }

  @Override
  public boolean supportsParameter(MethodParameter parameter) {
    // Any parameter marked @Model, on any handler, is resolved here.
    return parameter.hasParameterAnnotation(Model.class);
  }

  /** 请求体读为实体（有id时覆盖已存的），设置@Device属性，按@Valid校验 */
  @Override
  public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
    NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
    HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
    // The matched mapping's path variables: name selects the type, and id, when present, the
    // stored entity to update.
    Map<?, ?> variables = (Map<?, ?>) request.getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
    Class<?> type = domainType((String) variables.get("name"), request);
    String id = (String) variables.get("id");
    // Without id the body is read into a new instance. With id it is read onto the stored entity,
    // so absent properties keep their values; e.g. PUT {"author":"K"} keeps title Tea.
    Object model = id == null ? objectMapper.readValue(request.getInputStream(), type)
      : objectMapper.readerForUpdating(findOne(type, id, request)).readValue(request.getInputStream());
    // Every @Device field is overwritten with the User-Agent header, whatever the body held.
    for (String field : QuerydslSearchRepository.annotatedFields(type, Device.class)) {
      new DirectFieldAccessor(model).setPropertyValue(field, request.getHeader("User-Agent"));
    }
    // Validation runs only for @Valid parameters, after the device fields are set. Errors become
    // MethodArgumentNotValidException, which Spring MVC answers with 400.
    if (parameter.hasParameterAnnotation(Valid.class)) {
      WebDataBinder binder = binderFactory.createBinder(webRequest, model, "model");
      binder.validate();
      if (binder.getBindingResult().hasErrors()) {
        throw new MethodArgumentNotValidException(parameter, binder.getBindingResult());
      }
    }
    return model;
  }

  /** 路径名称对应的实体类型，否则404或405 */
  private Class<?> domainType(String name, HttpServletRequest request) throws Exception {
    // The first domain type whose repository extends QCrudRepository and whose path name equals
    // name wins.
    for (Class<?> type : repositories) {
      Class<?> repository = repositories.getRepositoryInformationFor(type).getRepositoryInterface();
      PathName pathName = AnnotationUtils.findAnnotation(type, PathName.class);
      if (!QCrudRepository.class.isAssignableFrom(repository)
        || !name.equals(pathName != null ? pathName.value() : StringUtils.uncapitalize(type.getSimpleName()))) {
        continue;
      }
      RepositoryRestResource rest = AnnotationUtils.findAnnotation(repository, RepositoryRestResource.class);
      if (rest != null && !rest.exported()) {
        // A non-exported match leaves the loop and ends in 404.
        break;
      }
      // A non-empty method list restricts access, and any other method gets 405; an empty list
      // allows all methods.
      if (rest != null && rest.value().length > 0
        && !Arrays.asList(rest.value()).contains(HttpMethod.resolve(request.getMethod()))) {
        throw new HttpRequestMethodNotSupportedException(request.getMethod());
      }
      return type;
    }
    // NoHandlerFoundException is answered by Spring MVC with 404.
    throw notFound(request);
  }

  @SuppressWarnings("unchecked")
  private QCrudRepository<Object, Serializable> repository(Class<?> type) {
    return (QCrudRepository<Object, Serializable>) repositories.getRepositoryFor(type);
  }

  private Object findOne(Class<?> type, String id, HttpServletRequest request) throws Exception {
    // The id string from the path is converted to the repository's id type, e.g. "3" to a Long,
    // before lookup.
    Object entity = repository(type).findOne((Serializable) DefaultConversionService.getSharedInstance()
      .convert(id, repositories.getRepositoryInformationFor(type).getIdType()));
    if (entity == null) {
      throw notFound(request);
    }
    return entity;
  }

  private Object save(Object model, HttpServletRequest request, boolean create) {
    publisher.publishEvent(create ? new BeforeCreateEvent(model) : new BeforeSaveEvent(model));
    // getUserClass strips a CGLIB subclass, so the repository is found by the entity's own class.
    Object saved = repository(ClassUtils.getUserClass(model)).save(model);
    // The after event gets the instance save returned, which may differ from the incoming model.
    publisher.publishEvent(create ? new AfterCreateEvent(saved) : new AfterSaveEvent(saved));
    return log(saved, request);
  }

  private Object log(Object model, HttpServletRequest request) {
    publisher.publishEvent(new LogEvent(new Log(request.getMethod(), request.getRequestURI(), model)));
    return model;
  }

  private static NoHandlerFoundException notFound(HttpServletRequest request) {
    return new NoHandlerFoundException(request.getMethod(), request.getRequestURI(), new HttpHeaders());
  }
}
