/*
 * Holds the Qiniu credentials and bucket that FastbootAutoConfiguration passes to QiNiu; the
 * bucket becomes the scope of the upload policy the tests decode.
 */
package com.lanlania.fastboot.autoconfigure.qiniu;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Bound from the "fastboot.qiniu" prefix.
 */
@Configuration
@ConfigurationProperties("fastboot.qiniu")
@Data
public class QiNiuProperties {
  private String accessKey;
  private String secretKey;
  private String bucketName;
}
