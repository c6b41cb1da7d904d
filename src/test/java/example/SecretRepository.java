package example;

import cn.dortarex.framework.data.QCrudRepository;
import cn.dortarex.framework.data.annotation.RepositoryRestResource;

/**
 * 不导出的repository
 */
@RepositoryRestResource(exported = false)
public interface SecretRepository extends QCrudRepository<Secret, Long> {
}
