package example;

import cn.dortarex.framework.data.QCrudRepository;
import cn.dortarex.framework.data.annotation.RepositoryRestResource;

import org.springframework.http.HttpMethod;

/**
 * 便签的repository，只导出GET
 */
@RepositoryRestResource(HttpMethod.GET)
public interface NoteRepository extends QCrudRepository<Note, Long> {
}
