/*
 * Spring Boot auto-configuration: @Import registers the six property classes as beans, and each
 * @Bean method receives its bound properties object as a parameter and builds a client from it.
 * QiNiu depends on a configured access key; AliyunSms does not.
 */
package com.lanlania.fastboot.autoconfigure;

import com.lanlania.fastboot.autoconfigure.folder.FolderProperties;
import com.lanlania.fastboot.autoconfigure.mybatis.MyBatisProperties;
import com.lanlania.fastboot.autoconfigure.qiniu.QiNiu;
import com.lanlania.fastboot.autoconfigure.qiniu.QiNiuProperties;
import com.lanlania.fastboot.autoconfigure.security.DataAuthorityProperties;
import com.lanlania.fastboot.autoconfigure.sms.aliyun.AliyunSms;
import com.lanlania.fastboot.autoconfigure.sms.aliyun.AliyunSmsProperties;
import com.lanlania.fastboot.autoconfigure.wechat.WechatProperties;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Registered in META-INF/spring.factories.
 */
@Configuration
@Import({FolderProperties.class, DataAuthorityProperties.class, WechatProperties.class,
    MyBatisProperties.class, QiNiuProperties.class, AliyunSmsProperties.class})
public class FastbootAutoConfiguration {

  /**
   * Made only where the access key is set; an empty one still reaches Auth.create, which refuses it.
   */
  @Bean
  @ConditionalOnProperty("fastboot.qiniu.access-key")
  public QiNiu qiNiu(QiNiuProperties qiNiuProperties) {
    return new QiNiu(qiNiuProperties);
  }

  @Bean
  public AliyunSms aliyunSms(AliyunSmsProperties aliyunSmsProperties) {
    // Unlike qiNiu, this bean carries no property condition, so it is requested whenever this
    // configuration loads, even with no fastboot.sms.aliyun settings bound.
    return AliyunSms.getInstance(aliyunSmsProperties);
  }
}
