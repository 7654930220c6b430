package com.calvono.basemodule;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calvono.basemodule";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "3.0.1";
  // Fields from default config.
  public static final String BaseUrl = "https://www.shop.example/api/";
  public static final String AlphaUrl = "debugUrl";
  public static final boolean LOG_DEBUG = Boolean.parseBoolean("true");
  public static final boolean USE_CANARY = Boolean.parseBoolean("false");
}
