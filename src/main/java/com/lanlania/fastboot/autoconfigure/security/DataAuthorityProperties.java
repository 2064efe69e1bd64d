/*
 * Binds fastboot.data-auth properties into two groups, superConfig and childConfig. Each group is
 * a ConfigMap whose configs map goes from a key to a DataAuthConfig holding code, name, column,
 * level, reflective and a remote flag. The class only holds what Spring binds and has no logic of
 * its own.
 */
package com.lanlania.fastboot.autoconfigure.security;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("fastboot.data-auth")
public class DataAuthorityProperties {

    /**
     * Stays null unless some fastboot.data-auth.super-config key is set; childConfig behaves the
     * same way under child-config.
     */
    private ConfigMap superConfig;

    private ConfigMap childConfig;

    public ConfigMap getSuperConfig() {
        return superConfig;
    }

    public void setSuperConfig(ConfigMap superConfig) {
        this.superConfig = superConfig;
    }

    public ConfigMap getChildConfig() {
        return childConfig;
    }

    public void setChildConfig(ConfigMap childConfig) {
        this.childConfig = childConfig;
    }




    public static class ConfigMap{
        /**
         * Map keys come from the property path, for example
         * fastboot.data-auth.child-config.configs.dept.column binds column on the entry keyed
         * dept.
         */
        Map<String,DataAuthConfig> configs;

        public Map<String, DataAuthConfig> getConfigs() {
            return configs;
        }

        public void setConfigs(Map<String, DataAuthConfig> configs) {
            this.configs = configs;
        }
    }


    public static class DataAuthConfig {

        private String code;

        private String name;

        private String column;

        /**
         * Integer rather than int, so an unset level stays null instead of becoming 0.
         */
        private Integer level;

        private String reflective;

        /**
         * Stays false when the property is absent.
         */
        private boolean remote =false;



        public String getCode() {
            return code;
        }

        public boolean isRemote() {
            return remote;
        }

        public void setRemote(boolean remote) {
            this.remote = remote;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColumn() {
            return column;
        }

        public void setColumn(String column) {
            this.column = column;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getReflective() {
            return reflective;
        }

        public void setReflective(String reflective) {
            this.reflective = reflective;
        }
    }
}
