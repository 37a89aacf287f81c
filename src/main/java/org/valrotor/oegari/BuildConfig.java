package org.valrotor.oegari;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.valrotor.oegari";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.2";
  // Fields from default config.
  public static final int VERSION_CODE = 15;
}
