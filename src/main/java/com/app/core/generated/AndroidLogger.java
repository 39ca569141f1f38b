package com.app.core.generated;


public class AndroidLogger {
  private AndroidLogger() {
  }

  public static void error(String tag, String text) {
    app_coreJNI.AndroidLogger_error(tag, text);
  }

  public static void debug(String tag, String text) {
    app_coreJNI.AndroidLogger_debug(tag, text);
  }

  public static void info(String tag, String text) {
    app_coreJNI.AndroidLogger_info(tag, text);
  }

}
