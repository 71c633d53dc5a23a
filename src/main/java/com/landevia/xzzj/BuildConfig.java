package com.landevia.xzzj;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.landevia.xzzj";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "honor";
    public static final int VERSION_CODE = 41;
    public static final String VERSION_NAME = "1.0.41";
}
