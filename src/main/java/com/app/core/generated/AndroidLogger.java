/*
 * Forwards error, debug and info text to native logging functions through static calls, and the
 * class keeps no state of its own.
 */
package com.app.core.generated;

public class AndroidLogger {
  private AndroidLogger() {
  }

  public static void error(String text) {
    app_coreJNI.AndroidLogger_error(text);
  }

  public static void debug(String text) {
    app_coreJNI.AndroidLogger_debug(text);
  }

  public static void info(String text) {
    app_coreJNI.AndroidLogger_info(text);
  }

}
