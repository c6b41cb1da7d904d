/*
 * Example handlers that RestEventHandlerInvoker finds through @RestEventHandler, plus two plain
 * @EventListener methods. Several of them record what they saw in calls so that tests can assert
 * the order.
 */
package example;

import cn.dortarex.framework.event.*;
import cn.dortarex.framework.event.annotation.*;
import cn.dortarex.framework.rest.support.*;

import com.querydsl.core.types.Predicate;

import java.util.*;

import org.springframework.context.event.EventListener;
import org.springframework.data.domain.Sort;
import org.springframework.hateoas.Link;

/** 示例的事件处理，记下调用 */
@RestEventHandler
public class ExampleHandlers {

  /** 调用记录 */
  public final List<String> calls = new ArrayList<>();

  @EventListener
  public void sort(DefaultSortEvent event) {
    // Default sort events for other types are left alone; Book gets title ascending.
    if (event.getModelType() == Book.class) {
      ((List<Sort.Order>) event.getSource()).add(new Sort.Order("title"));
    }
  }

  @EventListener
  public void log(LogEvent event) {
    // Records the method and URI of each write, e.g. POST /book.
    calls.add(((Log) event.getSource()).getMethod() + " " + ((Log) event.getSource()).getPath());
  }

  @HandleBeforeCreate
  public void beforeCreate(Book book) {
    // Runs before saving, so a new book's id is still null.
    calls.add("beforeCreate " + book.id);
  }

  @HandleAfterCreate
  public void afterCreate(Book book) {
    // The saved book has a generated id, so this records true.
    calls.add("afterCreate " + (book.id != null));
  }

  @HandleDefaultPredicate(Book.class)
  public void hideDrafts(Resource<Predicate> predicate) {
    // Combines the list predicate with a condition excluding titles that start with Draft.
    predicate.setContent(QBook.book.title.startsWith("Draft").not().and(predicate.getContent()));
  }

  @HandleDefaultPredicate(Note.class)
  public void notes(Resource<Predicate> predicate) {
    // Skipped for Book lists, because the annotation value is Note.
    calls.add("notes");
  }

  @HandleItemResource
  public void searchLink(Resource<?> resource) {
    // Called for every shown entity, so it checks the content type itself.
    if (resource.getContent() instanceof Book) {
      resource.add(new Link("/book/search", "search"));
    }
  }

  @HandleBeforeSearch(Book.class)
  public void beforeSearch(String keyword) {
    calls.add("search " + keyword);
  }

  @HandleSearchResult
  public void result(Book book) {
    // Receives the highlighted copy, so the recorded title carries <em> tags.
    calls.add(book.title);
  }
}
