/*
 * Reads the app's settings values from the native side, one static getter per setting, each
 * returning a String. The class holds no state of its own. Every call goes back to app_coreJNI, so
 * a value reflects whatever the native side returns at that moment.
 */
package com.app.core.generated;

public class settings {
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private settings() {
  }

  public static String getMessageStorageTime() {
    return app_coreJNI.settings_getMessageStorageTime();
  }

  public static String getMessageFontSize() {
    return app_coreJNI.settings_getMessageFontSize();
  }

  public static String getLinkPreview() {
    return app_coreJNI.settings_getLinkPreview();
  }

  public static String getAutoDownloadByWiFi() {
    return app_coreJNI.settings_getAutoDownloadByWiFi();
  }

  public static String getAutoDownloadByMobile() {
    return app_coreJNI.settings_getAutoDownloadByMobile();
  }

  public static String getCompressPhotos() {
    return app_coreJNI.settings_getCompressPhotos();
  }

  public static String getAutoLock() {
    return app_coreJNI.settings_getAutoLock();
  }

  public static String getLockType() {
    return app_coreJNI.settings_getLockType();
  }

  public static String getBackupPeriod() {
    return app_coreJNI.settings_getBackupPeriod();
  }

  public static String getLED() {
    return app_coreJNI.settings_getLED();
  }

  public static String getMessageVibration() {
    return app_coreJNI.settings_getMessageVibration();
  }

  public static String getCallVibration() {
    return app_coreJNI.settings_getCallVibration();
  }

  public static String getMessageSound() {
    return app_coreJNI.settings_getMessageSound();
  }

  public static String getCallSound() {
    return app_coreJNI.settings_getCallSound();
  }

}
