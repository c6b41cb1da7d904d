package example;

import cn.dortarex.framework.data.annotation.DisableSelfRel;
import cn.dortarex.framework.data.annotation.EnableAllDataInOnePage;
import cn.dortarex.framework.data.annotation.PathName;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * 示例实体：便签，路径为notes，不带自引用，全部数据在一页
 */
@Entity
@PathName("notes")
@DisableSelfRel
@EnableAllDataInOnePage
public class Note {

  @Id
  @GeneratedValue
  public Long id;

  public String text;
}
