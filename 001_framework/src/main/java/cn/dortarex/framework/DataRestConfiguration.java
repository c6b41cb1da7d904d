package cn.dortarex.framework;

import org.springframework.context.annotation.Configuration;

/**
 * data rest配置
 */
@Configuration
public class DataRestConfiguration {

}
