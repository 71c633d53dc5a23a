package com.fenvero.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

    public static final String PACKAGE_NAME = "com.fenvero.common";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

}
