package com.ixravan.modius;

public final class BuildConfig {
    public static final String API_URL = "${api.url}";
    public static final String APPLICATION_ID = "com.ixravan.modius.china";
    public static final String AUTHORITY = "com.ixravan.modius.china.provider";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String DIAGNOSTICS = "diagnostics@mail.example";
    public static final String FLAVOR = "modiusChina";
    public static final String FLAVOR_app = "modiusChina";
    public static final String MODIUS_LIFE_API_URL = "https://forum.service.example/api";
    public static final String[] TRANSLATION_ARRAY = {"en", "zh"};
    public static final int VERSION_CODE = 61;
    public static final String VERSION_NAME = "2.9.6";
}
