package com.ixlevel.whochat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixlevel.whochat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "0.1.8";
  public static final String AI_UPLOAD_IMAGE = "https://upload.service.example/";
  public static final String ASR_WS = "wss://ai.service.example";
  public static final String BASE_URL = "https://api.service.example/";
  public static final String BASE_WS = "wss://chat.service.example";
  public static final String SERVICE_URL = "https://wp.service.example/";
  public static final int PUBLISH = 1;
}
