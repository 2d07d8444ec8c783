package com.privovio.androidflowbii;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.privovio.androidflowbii";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.0.4";
  public static final String BUILD_TIMESTAMP = "2021.12.24.18.03";
}
