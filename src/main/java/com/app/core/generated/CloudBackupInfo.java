/*
 * Read-only Java view of a cloud backup record held behind a long handle. Each getter passes the
 * handle and this object to a static app_coreJNI call.
 */
package com.app.core.generated;

public class CloudBackupInfo {
  /**
   * Handle to the wrapped record; zero means none, and getCPtr also returns zero for a null
   * wrapper.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CloudBackupInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CloudBackupInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the handle is freed only if owned, ownership is cleared before
   * the free, and the handle is zeroed so a later call, including one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_CloudBackupInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String getName() {
    return app_coreJNI.CloudBackupInfo_getName(swigCPtr, this);
  }

  public long getCreate_date() {
    return app_coreJNI.CloudBackupInfo_getCreate_date(swigCPtr, this);
  }

  public String getUser_id() {
    return app_coreJNI.CloudBackupInfo_getUser_id(swigCPtr, this);
  }

  public int getSize() {
    return app_coreJNI.CloudBackupInfo_getSize(swigCPtr, this);
  }

  public DeviceType getDevice_type() {
    // The raw int is mapped through DeviceType.swigToEnum, which throws IllegalArgumentException
    // for a value no constant has.
    return DeviceType.swigToEnum(app_coreJNI.CloudBackupInfo_getDevice_type(swigCPtr, this));
  }

}
