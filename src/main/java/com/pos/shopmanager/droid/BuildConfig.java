package com.pos.shopmanager.droid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pos.shopmanager.droid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pos365";
  public static final int VERSION_CODE = 202210270;
  public static final String VERSION_NAME = "12.0.29";
}
