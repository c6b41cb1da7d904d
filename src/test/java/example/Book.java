/*
 * Example entity with public fields. The title is checked by @TrimNotBlank and highlighted in
 * search results, and agent is filled from User-Agent.
 */
package example;

import cn.dortarex.framework.data.QCrudRepository;
import cn.dortarex.framework.data.annotation.*;
import cn.dortarex.framework.rest.annotation.TrimNotBlank;

import javax.persistence.*;

/** 示例实体：书 */
@Entity
public class Book {

  @Id
  @GeneratedValue
  public Long id;

  @TrimNotBlank
  @HighLight
  public String title;

  public String author;

  @Device
  public String agent;

  /**
   * Used by JPA, by Jackson, and to create the highlighted copies.
   */
  public Book() {
  }

  public Book(String title, String author) {
    this.title = title;
    this.author = author;
  }
}

/** 书的repository */
interface BookRepository extends QCrudRepository<Book, Long> {
}
