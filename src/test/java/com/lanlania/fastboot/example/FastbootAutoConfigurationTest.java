package com.lanlania.fastboot.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jayway.jsonpath.JsonPath;
import com.lanlania.fastboot.autoconfigure.folder.FolderProperties;
import com.lanlania.fastboot.autoconfigure.qiniu.QiNiu;
import com.lanlania.fastboot.autoconfigure.security.DataAuthorityProperties;
import com.lanlania.fastboot.autoconfigure.wechat.WechatProperties;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;

@SpringBootTest(classes = ExampleApplication.class)
class FastbootAutoConfigurationTest {

  @Autowired
  FolderProperties folders;

  @Autowired
  DataAuthorityProperties dataAuth;

  @Autowired
  WechatProperties wechat;

  @Autowired
  QiNiu qiNiu;

  @Test
  void bindsFolders() {
    assertEquals("/data/avatar", folders.getFolders().get("avatar"));
    assertEquals("/data/upload", folders.getFolders().get("upload"));
  }

  @Test
  void bindsDataAuthorityRulesAndWechatSettings() {
    DataAuthorityProperties.DataAuthConfig dept = dataAuth.getSuperConfig().getConfigs().get("dept");
    assertEquals("dept_id", dept.getColumn());
    assertEquals(1, dept.getLevel());
    assertTrue(dataAuth.getChildConfig().getConfigs().get("shop").isRemote());
    assertTrue(wechat.isTest());
    assertEquals("Example order", wechat.getPay().getBody());
    assertEquals(7, wechat.getApps().get("wx0123456789abcdef"));
  }

  @Test
  void uploadTokenIsMadeFromTheAccessKeyForTheBucket() {
    String[] parts = qiNiu.getUploadToken().split(":");
    assertEquals("example-access-key", parts[0]);
    String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
    assertEquals("example-bucket", JsonPath.read(policy, "$.scope"));
  }

  @Test
  void startsWithoutQiNiuWhenNoAccessKeyIsSet() {
    try (ConfigurableApplicationContext context = new SpringApplicationBuilder(ExampleApplication.class)
        .properties("spring.config.name=none").run()) {
      assertTrue(context.getBeansOfType(QiNiu.class).isEmpty());
    }
  }
}
