/*
 * Checks that the auto-configuration binds every property class from the example application's
 * configuration and builds QiNiu and a MyBatis SqlSessionFactory. It also checks how two
 * properties change what gets built. Most tests share the injected context. The last two start
 * their own through start, which overrides one property; try-with-resources closes that context so
 * it does not outlive the test.
 */
package com.lanlania.fastboot.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jayway.jsonpath.JsonPath;
import com.lanlania.fastboot.autoconfigure.folder.FolderProperties;
import com.lanlania.fastboot.autoconfigure.qiniu.QiNiu;
import com.lanlania.fastboot.autoconfigure.security.DataAuthorityProperties;
import com.lanlania.fastboot.autoconfigure.wechat.WechatProperties;
import com.lanlania.fastboot.example.entity.Greeting;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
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

  @Autowired
  SqlSessionFactory sqlSessionFactory;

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
    // The apps map is keyed by app id, here with the value 7.
    assertEquals(7, wechat.getApps().get("wx0123456789abcdef"));
  }

  @Test
  void uploadTokenIsMadeFromTheAccessKeyForTheBucket() {
    // A Qiniu upload token has the form accessKey:encodedSign:encodedPolicy, so index 0 is the key
    // and index 2 the policy.
    String[] parts = qiNiu.getUploadToken().split(":");
    assertEquals("example-access-key", parts[0]);
    // The policy is URL-safe Base64 JSON, and its scope holds the bucket name.
    String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
    assertEquals("example-bucket", JsonPath.read(policy, "$.scope"));
  }

  @Test
  void startsWithoutQiNiuWhenNoAccessKeyIsSet() {
    // With spring.config.name=none, Spring looks for none.properties instead of application, so no
    // access key is bound and the qiNiu condition fails while the context still starts.
    try (ConfigurableApplicationContext context = start("spring.config.name=none")) {
      assertTrue(context.getBeansOfType(QiNiu.class).isEmpty());
    }
  }

  @Test
  void mybatisDefaultsLoadTheMapperXmlAndTheEntityAlias() {
    try (SqlSession session = sqlSessionFactory.openSession()) {
      Greeting greeting = session.selectOne("greeting.findById", 1);
      // This confirms both that the default mapper XML loaded and that the Greeting alias resolved
      // for the result.
      assertEquals("Hello from H2", greeting.getMessage());
    }
  }

  @Test
  void anEmptyMapperLocationsIsPassedOnInsteadOfTheDefault() {
    // An empty value reaches the factory as is, so no mapper XML loads and the statement is
    // absent.
    try (ConfigurableApplicationContext context = start("mybatis.mapper-locations=")) {
      SqlSessionFactory factory = context.getBean(SqlSessionFactory.class);
      assertFalse(factory.getConfiguration().hasStatement("greeting.findById"));
    }
  }

  private static ConfigurableApplicationContext start(String property) {
    return new SpringApplicationBuilder(ExampleApplication.class).properties(property).run();
  }
}
