package example;

import cn.dortarex.framework.data.QCrudRepository;

/**
 * 书的repository
 */
public interface BookRepository extends QCrudRepository<Book, Long> {
}
