package com.lanlania.fastboot.autoconfigure.folder;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * The map stays null until the "folders" properties are bound through the setter below.
 */
@Configuration
@Deprecated
public class FolderProperties {

  Map<String, String> folders;

  public Map<String, String> getFolders() {
    return folders;
  }

  @ConfigurationProperties("folders")
  public void setFolders(Map<String, String> folders) {
    this.folders = folders;
  }
}
