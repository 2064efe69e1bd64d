/*
 * Tests the real AliyunSms bean against a separate stub process. startStub launches the stub on
 * the port found in HTTP_PROXY and blocks until its first printed line, so the server is listening
 * before any test runs. Each test then calls sendSms and checks the response code; a delivered
 * message also appears as the next line of the stub's output.
 */
package com.lanlania.fastboot.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.lanlania.fastboot.autoconfigure.sms.aliyun.AliyunSms;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Sends through stubs/AliyunSmsStub.java, started on the port of the HTTP_PROXY that the build
 * sets for the tests.
 */
@SpringBootTest(classes = ExampleApplication.class)
class AliyunSmsTest {

  static Process stub;

  static BufferedReader stubOutput;

  @Autowired
  AliyunSms aliyunSms;

  @BeforeAll
  static void startStub() throws IOException {
    String port = System.getenv("HTTP_PROXY").replaceAll(".*:(\\d+).*", "$1");
    stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AliyunSmsStub.java",
        port, "SMS_100001=Hello ${name}, your code is ${code}").redirectErrorStream(true).start();
    // Because stderr is merged into this stream, a stub failure shows up as the line a test reads.
    stubOutput = new BufferedReader(new InputStreamReader(stub.getInputStream(), StandardCharsets.UTF_8));
    // Reads the stub's "listening" line, so no request is sent before the server is up.
    stubOutput.readLine();
  }

  @AfterAll
  static void stopStub() {
    stub.destroy();
  }

  @Test
  void sendsTheSceneTemplateWithTheValuesFilledIn() throws ClientException, IOException {
    Map<String, String> params = new LinkedHashMap<>();
    params.put("name", "Tom");
    params.put("code", "1234");
    SendSmsResponse response = aliyunSms.sendSms("13800138000", params, "login");
    assertEquals("OK", response.getCode());
    // This works only because the earlier readLine consumed the startup line, leaving this
    // delivery as the next line.
    assertEquals("delivered to 13800138000: [Fastboot] Hello Tom, your code is 1234", stubOutput.readLine());
  }

  @Test
  void aMalformedNumberComesBackAsTheServiceErrorCode() throws ClientException {
    // "12345" fails the stub's eleven-digit check, so the failure comes back as a response code
    // rather than an exception.
    SendSmsResponse response = aliyunSms.sendSms("12345", Collections.singletonMap("code", "1234"), "login");
    assertEquals("isv.MOBILE_NUMBER_ILLEGAL", response.getCode());
  }
}
