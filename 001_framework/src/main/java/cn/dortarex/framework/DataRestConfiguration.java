package cn.dortarex.framework;

import cn.dortarex.framework.rest.RepositoryEntityController;
import cn.dortarex.framework.rest.support.RepositoryResources;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

/**
 * data rest配置：rest资源、@Model参数解析
 */
@Configuration
public class DataRestConfiguration extends WebMvcConfigurerAdapter {

  @Autowired
  private ListableBeanFactory beanFactory;

  @Autowired
  private ObjectMapper objectMapper;

  /**
   * 导出的repository资源，@Model参数解析
   */
  @Bean
  public RepositoryResources repositoryResources() {
    return new RepositoryResources(beanFactory, objectMapper);
  }

  /**
   * rest资源的controller
   */
  @Bean
  public RepositoryEntityController repositoryEntityController(ApplicationEventPublisher publisher) {
    return new RepositoryEntityController(repositoryResources(), publisher);
  }

  @Override
  public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
    argumentResolvers.add(repositoryResources());
  }
}
