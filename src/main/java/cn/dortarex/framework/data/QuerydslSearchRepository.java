/*
 * Runs keyword searches on an entity's QCrudRepository by OR-ing case-insensitive LIKE clauses
 * over a list of String fields. Both keyword entry points go through highLighted, which builds the
 * pattern and passes a row handler. That handler swaps each result for a shallow copy whose
 * @HighLight String fields wrap every case-insensitive occurrence of the keyword in <em> tags. The
 * private search builds the predicate and fetches one page. It then lets the handler rewrite a
 * copy of the content list and wraps that list in a new page with the original total.
 */
package cn.dortarex.framework.data;

import cn.dortarex.framework.data.annotation.HighLight;
import cn.dortarex.framework.data.query.ResultHandler;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.dsl.PathBuilder;

import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.regex.Pattern;

import org.springframework.beans.*;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.data.domain.*;
import org.springframework.data.querydsl.SimpleEntityPathResolver;
import org.springframework.data.repository.support.Repositories;
import org.springframework.util.ReflectionUtils;

/** 以Querydsl在实体的QCrudRepository上搜索 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class QuerydslSearchRepository implements SearchRepository,
  cn.dortarex.framework.data.query.SearchRepository {

  private final Repositories repositories;

  public QuerydslSearchRepository(Repositories repositories) {
    this.repositories = repositories;
  }

  @Override
  public <T> Page search(Class<T> entityClass, String keyword, Pageable pageable, boolean intellisense) {
    // With intellisense the pattern is keyword% (prefix match), otherwise %keyword% (substring
    // match); e.g. keyword al matches Walden only in the second form.
    return highLighted(entityClass, keyword, pageable, stringFields(entityClass), intellisense ? "" : "%");
  }

  @Override
  public <T> Page<T> search(Class<T> entityClass, String keyword, Pageable pageable, String[] fields) {
    // Explicit fields always get a substring match.
    return highLighted(entityClass, keyword, pageable, Arrays.asList(fields), "%");
  }

  @Override
  public <T> Page search(Class<T> tClass, String queryString, Pageable pageable, ResultHandler handler) {
    // Searches every non-static String field, using the query string verbatim as the LIKE pattern
    // with no % added.
    return search(tClass, queryString, pageable, handler, stringFields(tClass));
  }

  /** 字段或其getter带有该注解的字段名称 */
  public static List<String> annotatedFields(Class<?> type, Class<? extends Annotation> annotation) {
    List<String> names = new ArrayList<>();
    // doWithFields also walks superclass fields, so inherited fields are included.
    ReflectionUtils.doWithFields(type, field -> names.add(field.getName()), field -> {
      PropertyDescriptor property = BeanUtils.getPropertyDescriptor(type, field.getName());
      // A field counts when it carries the annotation itself, or when the bean property of the
      // same name has a getter carrying it, possibly as a meta-annotation.
      return field.isAnnotationPresent(annotation) || property != null && property.getReadMethod() != null
        && AnnotationUtils.findAnnotation(property.getReadMethod(), annotation) != null;
    });
    return names;
  }

  private static List<String> stringFields(Class<?> type) {
    List<String> names = new ArrayList<>();
    // Only non-static fields of type String are included, inherited ones as well.
    ReflectionUtils.doWithFields(type, field -> names.add(field.getName()),
      field -> field.getType() == String.class && !Modifier.isStatic(field.getModifiers()));
    return names;
  }

  private <T> Page<T> highLighted(Class<T> type, String keyword, Pageable pageable, List<String> fields,
    String prefix) {
    // Computed once per search, not once per row.
    List<String> highLights = annotatedFields(type, HighLight.class);
    return search(type, prefix + keyword + "%", pageable, rows -> rows.replaceAll(row -> {
      // Each row is copied into a new instance made through the no-arg constructor, so
      // highlighting edits the copy and leaves the entity the repository returned untouched.
      T copy = BeanUtils.instantiateClass(type);
      ReflectionUtils.shallowCopyFieldState(row, copy);
      DirectFieldAccessor accessor = new DirectFieldAccessor(copy);
      for (String field : highLights) {
        Object value = accessor.getPropertyValue(field);
        if (value instanceof String) {
          // Pattern.quote makes the keyword literal, (?i) ignores case, and $0 reinserts the
          // matched text in its original case; e.g. keyword TEA on title Tea gives <em>Tea</em>.
          accessor.setPropertyValue(field, ((String) value).replaceAll("(?i)" + Pattern.quote(keyword), "<em>$0</em>"));
        }
      }
      return copy;
    }), fields);
  }

  private <T> Page<T> search(Class<T> type, String pattern, Pageable pageable, ResultHandler handler,
    List<String> fields) {
    // Uses the entity's default Querydsl path metadata, so string properties can be addressed by
    // name.
    PathBuilder<T> path = new PathBuilder<>(type, SimpleEntityPathResolver.INSTANCE.createPath(type).getMetadata());
    BooleanBuilder where = new BooleanBuilder();
    // Each field adds one OR-ed clause, so a row matches when any listed field matches.
    for (String field : fields) {
      where.or(path.getString(field).likeIgnoreCase(pattern));
    }
    Page<T> page = ((QCrudRepository) repositories.getRepositoryFor(type)).findAll(where, pageable);
    // The content is copied because a page's content list is unmodifiable and the handler replaces
    // elements in place.
    List rows = new ArrayList<>(page.getContent());
    handler.accept(rows);
    // The repository's total is kept, so the handler does not change the paging metadata.
    return new PageImpl<>(rows, pageable, page.getTotalElements());
  }
}
