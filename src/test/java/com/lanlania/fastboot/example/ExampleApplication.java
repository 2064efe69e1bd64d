/*
 * Runnable demo that boots the context and prints each bound property bean, a Qiniu upload token
 * and one row read through MyBatis. Given at least a phone and a scene, it then sends an SMS. The
 * outer try-with-resources closes the context afterwards, so the program exits after a single
 * pass.
 */
package com.lanlania.fastboot.example;

import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.google.gson.Gson;
import com.lanlania.fastboot.autoconfigure.folder.FolderProperties;
import com.lanlania.fastboot.autoconfigure.qiniu.QiNiu;
import com.lanlania.fastboot.autoconfigure.security.DataAuthorityProperties;
import com.lanlania.fastboot.autoconfigure.sms.aliyun.AliyunSms;
import com.lanlania.fastboot.autoconfigure.wechat.WechatProperties;
import java.util.LinkedHashMap;
import java.util.Map;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Starts an application that only has the module on its classpath and prints what it was given.
 * Given {@code <phone> <scene> [name=value ...]}, it also sends that scene's message.
 */
@SpringBootApplication
public class ExampleApplication {

  public static void main(String[] args) throws Exception {
    try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class)) {
      System.out.println("folders: " + context.getBean(FolderProperties.class).getFolders());
      DataAuthorityProperties dataAuth = context.getBean(DataAuthorityProperties.class);
      Gson gson = new Gson();
      System.out.println("data-auth super: " + gson.toJson(dataAuth.getSuperConfig()));
      System.out.println("data-auth child: " + gson.toJson(dataAuth.getChildConfig()));
      System.out.println("wechat: " + context.getBean(WechatProperties.class));
      // getBean throws when no QiNiu bean exists, which happens when fastboot.qiniu.access-key is
      // unset.
      System.out.println("qiniu upload token: " + context.getBean(QiNiu.class).getUploadToken());
      try (SqlSession session = context.getBean(SqlSessionFactory.class).openSession()) {
        // Uses the greeting.findById statement that the module's default mapper locations load.
        System.out.println("mybatis row: " + session.selectOne("greeting.findById", 1));
      }
      // With fewer than two arguments, no SMS is sent.
      if (args.length >= 2) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 2; i < args.length; i++) {
          // The limit of 2 keeps later '=' signs in the value: "msg=a=b" gives msg to "a=b". An
          // argument with no '=' leaves pair[1] out of range and throws.
          String[] pair = args[i].split("=", 2);
          params.put(pair[0], pair[1]);
        }
        // args[0] is the phone and args[1] the scene; the LinkedHashMap keeps the parameters in
        // command-line order.
        SendSmsResponse response = context.getBean(AliyunSms.class).sendSms(args[0], params, args[1]);
        System.out.printf("sms: code=%s message=%s bizId=%s%n", response.getCode(), response.getMessage(),
            response.getBizId());
      }
    }
  }
}
