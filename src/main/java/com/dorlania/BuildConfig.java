package com.dorlania;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.dorlania";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Mibemex";
    public static final int VERSION_CODE = 157;
    public static final String VERSION_NAME = "2020.07.01_v15.7";
    public static final Boolean ENVIRONMENT = true;
}
