/*
 * Extends the tk.mybatis MybatisProperties bound under the "mybatis" prefix so that the type
 * handler package, type alias package and mapper locations fall back to fixed defaults when they
 * are not configured. Each overridden getter returns the parent's value and uses the default only
 * when that value is null. @Primary makes this bean the one injected where another
 * MybatisProperties bean also exists.
 */
package com.lanlania.fastboot.autoconfigure.mybatis;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.Resource;

import tk.mybatis.mapper.autoconfigure.MybatisProperties;

@Configuration
@ConfigurationProperties(prefix = "mybatis")
@Primary
public class MyBatisProperties extends MybatisProperties {

  /**
   * Type aliases are scanned from every entity package under com.lanlania and from the wechat base
   * model package.
   */
  private static final String DEFAULT_TYPE_ALIASES_PACKAGE ="com.lanlania.**.entity,me.hao0.wechat.model.base";

  /**
   * The classpath*: prefix makes Spring search every classpath root and jar, so mapper XML under
   * any com/lanlania package's mapper folder is found.
   */
  private static final String[] DEFAULT_MAPPER_LOCATIONS ={"classpath*:com/lanlania/**/mapper/**/*.xml"};

  private static final String DEFAULT_TYPE_HANDLERS_PACKAGE ="com.lanlania.fastboot.core.handler";


  @Override
  public String getTypeHandlersPackage() {
    // Only null falls back, so an empty string set in configuration is returned as it is.
    if(super.getTypeHandlersPackage() == null)
      return DEFAULT_TYPE_HANDLERS_PACKAGE;
    return super.getTypeHandlersPackage();
  }

  @Override
  public String getTypeAliasesPackage() {
    if(super.getTypeAliasesPackage() == null)
      return DEFAULT_TYPE_ALIASES_PACKAGE;
    return super.getTypeAliasesPackage();
  }

  @Override
  public String[] getMapperLocations() {
    if(super.getMapperLocations()==null)
      return DEFAULT_MAPPER_LOCATIONS;
    return super.getMapperLocations();
  }

  /**
   * The parent resolves the field, not getMapperLocations(), so the default is stored first.
   */
  @Override
  public Resource[] resolveMapperLocations() {
    setMapperLocations(getMapperLocations());
    return super.resolveMapperLocations();
  }
}
