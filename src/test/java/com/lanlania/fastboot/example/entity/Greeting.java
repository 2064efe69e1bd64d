/*
 * Result type for greeting.findById; Lombok generates the getters the tests call.
 */
package com.lanlania.fastboot.example.entity;

import lombok.Data;

/**
 * Found by the module's default type-aliases package, com.lanlania.**.entity.
 */
@Data
public class Greeting {
  private Integer id;
  private String message;
}
