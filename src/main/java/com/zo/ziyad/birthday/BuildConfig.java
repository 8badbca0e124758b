package com.zo.ziyad.birthday;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zo.ziyad.birthday";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "@string/version_name";
  public static final int VERSION_CODE = 100;
}
