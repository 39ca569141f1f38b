/*
 * Read-only view of one update entry behind a handle. The build number and level are ints; the
 * link, version, suffix, platform, date, description, md5 and arch are strings. Each is fetched
 * from app_coreJNI on every call.
 */
package com.app.core.generated;

public class UpdateInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * This is the only constructor, so instances come from UpdateInfoList.get or from callers that
   * already hold a handle.
   */
  public UpdateInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UpdateInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the free call and the handle is zeroed afterwards, so a second
   * delete or the finalizer does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_UpdateInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int getBuild_number() {
    return app_coreJNI.UpdateInfo_getBuild_number(swigCPtr, this);
  }

  public String getLink() {
    return app_coreJNI.UpdateInfo_getLink(swigCPtr, this);
  }

  public String getVersion() {
    return app_coreJNI.UpdateInfo_getVersion(swigCPtr, this);
  }

  public String getSuffix() {
    return app_coreJNI.UpdateInfo_getSuffix(swigCPtr, this);
  }

  public String getPlatform() {
    return app_coreJNI.UpdateInfo_getPlatform(swigCPtr, this);
  }

  public String getDate() {
    return app_coreJNI.UpdateInfo_getDate(swigCPtr, this);
  }

  public String getDescription() {
    return app_coreJNI.UpdateInfo_getDescription(swigCPtr, this);
  }

  public String get_md5() {
    return app_coreJNI.UpdateInfo_get_md5(swigCPtr, this);
  }

  public String get_arch() {
    return app_coreJNI.UpdateInfo_get_arch(swigCPtr, this);
  }

  public int getLevel() {
    return app_coreJNI.UpdateInfo_getLevel(swigCPtr, this);
  }

}
