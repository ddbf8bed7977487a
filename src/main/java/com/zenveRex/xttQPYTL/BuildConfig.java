package com.zenveRex.xttQPYTL;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenveRex.xttQPYTL";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "offical";
  public static final int VERSION_CODE = 10006114;
  public static final String VERSION_NAME = "2.2.7";
}
