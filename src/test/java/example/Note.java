/*
 * Example entity exported under the path notes, with no self link and all rows on one page. Its
 * repository allows only GET, so POST gets 405.
 */
package example;

import cn.dortarex.framework.data.QCrudRepository;
import cn.dortarex.framework.data.annotation.*;

import javax.persistence.*;

import org.springframework.http.HttpMethod;

/** 示例实体：便签，路径为notes，不带自引用，全部数据在一页 */
@Entity
@PathName("notes")
@DisableSelfRel
@EnableAllDataInOnePage
public class Note {

  @Id
  @GeneratedValue
  public Long id;
}

/** 便签的repository，只导出GET */
@RepositoryRestResource(HttpMethod.GET)
interface NoteRepository extends QCrudRepository<Note, Long> {
}
