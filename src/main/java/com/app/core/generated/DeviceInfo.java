/*
 * Write-only device description: the no-argument constructor creates and owns a new record, and
 * setters fill in id, display name, build and protocol versions, device type, and push token and
 * type. There are no getters, so values cannot be read back through this class.
 */
package com.app.core.generated;

public class DeviceInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DeviceInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DeviceInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_DeviceInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public DeviceInfo() {
    this(app_coreJNI.new_DeviceInfo(), true);
  }

  public void set_id(String id) {
    app_coreJNI.DeviceInfo_set_id(swigCPtr, this, id);
  }

  public void set_display_name(String name) {
    app_coreJNI.DeviceInfo_set_display_name(swigCPtr, this, name);
  }

  public void set_build_version(int version) {
    app_coreJNI.DeviceInfo_set_build_version(swigCPtr, this, version);
  }

  /**
   * Device type is a free-form String here, unlike the DeviceType enum that CloudBackupInfo
   * returns.
   */
  public void set_device_type(String type) {
    app_coreJNI.DeviceInfo_set_device_type(swigCPtr, this, type);
  }

  /**
   * Like the build version, passed unchanged as an int.
   */
  public void set_protocol_version(int version) {
    app_coreJNI.DeviceInfo_set_protocol_version(swigCPtr, this, version);
  }

  public void set_push_token(String token) {
    app_coreJNI.DeviceInfo_set_push_token(swigCPtr, this, token);
  }

  public void set_push_type(String type) {
    app_coreJNI.DeviceInfo_set_push_type(swigCPtr, this, type);
  }

}
