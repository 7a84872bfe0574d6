package com.dordetro.app;

public final class BuildConfig {
          public static final String APPLICATION_ID = "com.dordetro.app";
          public static final String BUILD_TYPE = "debug";
          public static final int VERSION_CODE = 5;
          public static final String VERSION_NAME = "1.2.2";
              public static final boolean DEBUG = Boolean.parseBoolean("true");
        }
