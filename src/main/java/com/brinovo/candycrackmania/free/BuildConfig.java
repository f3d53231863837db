package com.brinovo.candycrackmania.free;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brinovo.candycrackmania.free";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2215089;
  public static final String VERSION_NAME = "2.21.5089";
}
