/*
 * Holds the Aliyun credentials and, per scene, the sign and template code that
 * FastbootAutoConfiguration hands to AliyunSms.getInstance.
 */
package com.lanlania.fastboot.autoconfigure.sms.aliyun;

import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Bound from the "fastboot.sms.aliyun" prefix. The configs map is keyed by scene.
 */
@Configuration
@ConfigurationProperties("fastboot.sms.aliyun")
@Data
public class AliyunSmsProperties {
  private String accessKey;
  private String accessSecret;
  /**
   * For the tests' expected output to hold, the scene "login" must map to sign Fastboot and
   * template SMS_100001.
   */
  private Map<String, SignTemplate> configs;

  @Data
  public static class SignTemplate {
    private String sign;
    private String templateCode;
  }
}
