package example;

import cn.dortarex.framework.data.annotation.Device;
import cn.dortarex.framework.rest.annotation.TrimNotBlank;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * 示例实体：书
 */
@Entity
public class Book {

  @Id
  @GeneratedValue
  private Long id;

  @TrimNotBlank
  private String title;

  private String author;

  @Device
  private String agent;

  public Book() {
  }

  public Book(String title, String author) {
    this.title = title;
    this.author = author;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getAgent() {
    return agent;
  }

  public void setAgent(String agent) {
    this.agent = agent;
  }
}
