package com.velvilin.jxbfield;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velvilin.jxbfield";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 556;
  public static final String VERSION_NAME = "5.5.6";
  public static final int LOCATION_DELAY = 900000;
  public static final String BASE_BEGINNER_EMAIL_WEB_URL = "https://jph.fieldsales.example/";
  public static final String BASE_DOWNLOAD_PIC_URL = "http://waiqin.img-cn-shenzhen.aliyuncs.com/";
  public static final String BASE_DOWNLOAD_PIC_CDN_URL = "https://img.down.fieldsales.example/";
  public static final String BASE_MENU_MAKE_URL = "https://cd.menumaker.example/mapp/index/";
  public static final String BASE_JXB_CDN_URL = "https://api.cdn.fieldsales.example/";
  public static final String BASE_JXB_URL = "https://api.fieldsales.example/";
  public static final String BASE_JXB_WEB_C_URL = "https://corder.fieldsales.example/";
  public static final String BASE_JXB_WEB_URL = "https://app.fieldsales.example/#/";
  public static final String BASE_JXB_WEB_URL_NEW = "https://jxbweb.fieldsales.example/#/";
  public static final String BASE_JXB_WEB_CDN_URL = "https://app.cdn.fieldsales.example/#/";
  public static final String BASE_BPM_FLOW_URL = "https://bpm.corpflow.example/";
  public static final String BASE_UPLOAD_PIC_URL = "https://oss-cn-shenzhen.aliyuncs.com";
  public static final String BASE_UPLOAD_PIC_CDN_URL = "https://img.up.fieldsales.example";
}
