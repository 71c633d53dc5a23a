package com.landevia.baseutils;

/**
 * Build constants for this package; DEBUG is false only because BUILD_TYPE is release.
 */
public final class BuildConfig {
  public static final String PACKAGE_NAME = "com.landevia.baseutils";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
