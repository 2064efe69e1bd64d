/*
 * Single-method hook that takes the phone number, scene, code and the Aliyun SMS settings together
 * and returns nothing.
 */
package com.lanlania.fastboot.autoconfigure.sms;

import com.lanlania.fastboot.autoconfigure.sms.aliyun.AliyunSmsProperties;

public interface SmsPreSendHandler {

  /**
   * <p> Description 验证短信发送前进行的逻辑处理 </p>
   */
  void process(String tel,String scene, String code, AliyunSmsProperties properties);
}
