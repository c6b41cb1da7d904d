/*
 * Registers the REST controller, the event handler invoker and the Querydsl search repository as
 * beans. It also provides one Repositories index built from the bean factory. Finally it adds the
 * controller to Spring MVC's argument resolvers, so that handler parameters marked @Model are read
 * by it.
 */
package cn.dortarex.framework;

import cn.dortarex.framework.data.QuerydslSearchRepository;
import cn.dortarex.framework.event.RestEventHandlerInvoker;
import cn.dortarex.framework.rest.RepositoryEntityController;

import java.util.List;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.*;
import org.springframework.data.repository.support.Repositories;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

/** data rest配置，以controller解析@Model参数 */
@Configuration
@Import({RepositoryEntityController.class, RestEventHandlerInvoker.class, QuerydslSearchRepository.class})
public class DataRestConfiguration extends WebMvcConfigurerAdapter {

  @Autowired
  private RepositoryEntityController controller;

  /** controller与搜索共用的repository索引 */
  @Bean
  public static Repositories repositories(ListableBeanFactory beanFactory) {
    // Repositories indexes the repository beans in the factory by domain type; the controller's
    // path lookup and the search repository share this instance.
    return new Repositories(beanFactory);
  }

  @Override
  public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
    // Spring MVC asks each registered resolver about every handler parameter; create and update
    // rely on this to receive their @Model entity.
    argumentResolvers.add(controller);
  }
}
