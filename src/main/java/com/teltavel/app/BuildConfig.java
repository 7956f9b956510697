package com.teltavel.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "kiosk";
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.teltavel.kiosk";
    public static final int VERSION_CODE = 5004;
    public static final String VERSION_NAME = "1.0.0";
    public static final String API_BASE = "https://app.vendor.example";
    public static final String START_URL = "https://kiosk.vendor.example/";
    public static final String CFD_URL = "https://vendor.example/display/";
    public static final String COMMIT_SHA = "ee2e59cf8865a147b547f38f51e8f4d86b8926a4";

    public static final String DEBUG_START_URL = "";
    public static final String DEBUG_CFD_URL = "";
    public static final String DEBUG_ORIGIN = "";
}
