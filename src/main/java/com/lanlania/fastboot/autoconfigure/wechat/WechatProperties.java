/*
 * Binds fastboot.wechat properties: the active appid and mp id, a test flag, pay settings, and the
 * urls and apps maps. Lombok @Data also generates equals, hashCode and toString, while it skips
 * the getters and setters written out here.
 */
package com.lanlania.fastboot.autoconfigure.wechat;

import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("fastboot.wechat")
@Data
public class WechatProperties {
  private String activeAppid;
  private Integer activeMpid;

  private Pay pay;
  /**
   * The accessors are isTest and setTest, so the bound property is fastboot.wechat.test, which
   * defaults to false.
   */
  private boolean isTest =false;

  private Map<String,String> urls;
  /**
   * Each value must convert to an Integer when bound.
   */
  private Map<String,Integer> apps;

  public Map<String, String> getUrls() {
    return urls;
  }

  public String getActiveAppid() {
    return activeAppid;
  }

  public Integer getActiveMpid() {
    return activeMpid;
  }

  public Pay getPay() {
    return pay;
  }

  public boolean isTest() {
    return isTest;
  }

  public Map<String, Integer> getApps() {
    return apps;
  }

  public void setActiveAppid(String activeAppid) {
    this.activeAppid = activeAppid;
  }

  public void setActiveMpid(Integer activeMpid) {
    this.activeMpid = activeMpid;
  }

  public void setPay(Pay pay) {
    this.pay = pay;
  }

  public void setTest(boolean test) {
    isTest = test;
  }

  public void setUrls(Map<String, String> urls) {
    this.urls = urls;
  }

  public void setApps(Map<String, Integer> apps) {
    this.apps = apps;
  }

    @Data
  public static class Pay{
    private String body;

    public String getBody() {
      return body;
    }

    public void setBody(String body) {
      this.body = body;
    }
  }
}
