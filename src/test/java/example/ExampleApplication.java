/*
 * Spring Boot entry point for the example application, with @EnableDataRest applied.
 */
package example;

import cn.dortarex.framework.EnableDataRest;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/** 示例程序：以data rest导出H2内存库中的repository */
@SpringBootApplication
@EnableDataRest
public class ExampleApplication {

  public static void main(String[] args) {
    SpringApplication.run(ExampleApplication.class, args);
  }
}
