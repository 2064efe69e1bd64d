package com.lanlania.fastboot.autoconfigure.folder;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Binds "folders.<name>=<path>" into the folders map, which stays null when no such key is set.
 */
@Configuration
@ConfigurationProperties
@Deprecated
public class FolderProperties {

  Map<String, String> folders;

  public Map<String, String> getFolders() {
    return folders;
  }

  public void setFolders(Map<String, String> folders) {
    this.folders = folders;
  }
}
