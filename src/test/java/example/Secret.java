/*
 * Example entity whose repository is marked not exported, so /secret answers 404.
 */
package example;

import cn.dortarex.framework.data.QCrudRepository;
import cn.dortarex.framework.data.annotation.RepositoryRestResource;

import javax.persistence.*;

/** 示例实体：不导出 */
@Entity
public class Secret {

  @Id
  public Long id;
}

/** 不导出的repository */
@RepositoryRestResource(exported = false)
interface SecretRepository extends QCrudRepository<Secret, Long> {
}
