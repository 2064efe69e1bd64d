/*
 * Single-method check deciding whether a code is accepted for a phone number and scene.
 */
package com.lanlania.fastboot.autoconfigure.sms;

public interface SmsValidator {

  public boolean valid(String phone, String scene, String code);
}
