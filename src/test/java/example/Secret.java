package example;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * 示例实体：不导出
 */
@Entity
public class Secret {

  @Id
  public Long id;
}
