package com.talsatra.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talsatra.usf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "branded";
  public static final int VERSION_CODE = 49112791;
  public static final String VERSION_NAME = "25.4.1";
  public static final boolean ENABLE_FILTERS_LAYOUT = true;
  public static final String BRANCH_FOR_ANALYTICS = "Talsatra";
  public static final boolean SHOW_DISCONNECTED_MODE_TOGGLE = false;
  public static final boolean HERMES_ENABLED = true;
  public static final boolean IS_CI = true;
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
  public static final String AUTH_SCHEME = "com.talsatra.usf";
  public static final String FILES_AUTHORITY = "com.talsatra.usf.files";
  public static final String VERSION_NUMBER = "25.4.1";
  public static final String BUILD_NUMBER = "49112791";
  public static final boolean ENABLE_ACCOUNT_DATA_ENCRYPTION = true;
  public static final boolean ENABLE_OFFLINE_DATA_ENCRYPTION = true;
}
