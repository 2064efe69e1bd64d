/*
 * Sends SMS messages through the Aliyun Dysmsapi client from one process-wide instance.
 * getInstance keeps the properties passed on its first call, and later calls get that same
 * instance whatever they pass. The profile and the ACS client are static too, each built once with
 * double-checked locking on the class, and the client is created from the profile on the first
 * send. sendSms looks up the sign and template for the scene, builds the template parameter JSON
 * and returns the gateway response.
 */
package com.lanlania.fastboot.autoconfigure.sms.aliyun;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;

import java.util.Map;

public class AliyunSms {

  static final String product = "Dysmsapi";
  //产品域名,开发者无需替换
  static final String domain = "dysmsapi.aliyuncs.com";

  static final String regionId = "cn-hangzhou";

  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private static volatile AliyunSms aliyunSms = null;

  private AliyunSms(){
  }

  private AliyunSms(AliyunSmsProperties properties){
    this.properties = properties;
  }

  public static AliyunSms getInstance(AliyunSmsProperties properties){
    // 第一次检验
    if (aliyunSms == null){
      synchronized (AliyunSms.class){
        // 第二次检验
        if (aliyunSms == null){
          aliyunSms = new AliyunSms(properties);
        }
      }
    }
    return aliyunSms;
  }


  //初始化acsClient,暂不支持region化
  private AliyunSmsProperties properties;
  private static volatile IClientProfile profile = null;

  private IClientProfile profile() {
    if (profile == null) {
      synchronized (AliyunSms.class) {
        if (profile == null) {
          profile = DefaultProfile.getProfile(regionId, properties.getAccessKey(), properties.getAccessSecret());
        }
      }
    }
    return profile;
  }

  private static volatile IAcsClient acsClient = null;

  private IAcsClient acsClient() {
    if (acsClient == null) {
      synchronized (AliyunSms.class) {
        if (acsClient == null) {
          acsClient = new DefaultAcsClient(profile());
        }
      }
    }
    return acsClient;
  }

  public SendSmsResponse sendSms(String tel,Map<String,String> paramMap, String scene) throws ClientException {

    //组装请求对象-具体描述见控制台-文档部分内容
    DefaultProfile.addEndpoint(regionId, regionId, product, domain);
    SendSmsRequest request = new SendSmsRequest();
    // A scene with no entry gives null here, and the getSign call below then throws
    // NullPointerException.
    AliyunSmsProperties.SignTemplate signTemplate = properties.getConfigs().get(scene);
    //必填:待发送手机号
    request.setPhoneNumbers(tel);
    //必填:短信签名-可在短信控制台中找到
    request.setSignName(signTemplate.getSign());
    //必填:短信模板-可在短信控制台中找到
    request.setTemplateCode(signTemplate.getTemplateCode());
    //可选:模板中的变量替换JSON串,如模板内容为"亲爱的${name},您的验证码为${code}"时,此处的值为
    StringBuilder sb = new StringBuilder("{");
    // Builds a flat JSON object, with \ and " escaped. For example, {code=1234, name=Tom} gives
    // {"code":"1234","name":"Tom"} in the map's iteration order.
    for(Map.Entry<String, String> entry : paramMap.entrySet()) {
      sb.append( "\""+escape(entry.getKey()) + "\":\"" + escape(entry.getValue()) + "\",");
    }
    // 去掉末尾多余的逗号
    String sbStr = paramMap.isEmpty() ? sb.toString() : sb.substring(0,sb.length() -1);
    sbStr += "}";
    request.setTemplateParam(sbStr);

    //hint 此处可能会抛出异常，注意catch
    return acsClient().getAcsResponse(request);
    }

  /**
   * Backslashes are escaped before quotes so the backslashes added for quotes are not doubled,
   * e.g. a"b becomes a\"b; String.valueOf turns null into the text null.
   */
  private static String escape(String text) {
    return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
  }
}
