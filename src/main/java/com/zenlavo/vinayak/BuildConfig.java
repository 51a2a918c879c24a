package com.zenlavo.vinayak;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zenlavo.vinayak";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "1.40.1";
}
