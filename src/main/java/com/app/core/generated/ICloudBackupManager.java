/*
 * Manages cloud backups through native code: listing them, optionally for one DeviceType,
 * creating, restoring and deleting them, and creating or validating the backup secret. Each
 * operation returns a future wrapper typed by its result: IFutureCloudBackupInfos for lists,
 * IFutureData_String for a created secret, IFutureData_Bool for validation, and plain IFuture
 * otherwise. A zero pointer gives null.
 */
package com.app.core.generated;

public class ICloudBackupManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ICloudBackupManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ICloudBackupManager obj) {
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
        app_coreJNI.delete_ICloudBackupManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public IFutureCloudBackupInfos getBackupList() {
    long cPtr = app_coreJNI.ICloudBackupManager_getBackupList__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new IFutureCloudBackupInfos(cPtr, true);
  }

  public IFutureCloudBackupInfos getBackupList(DeviceType type) {
    // type must be non-null, since its swigValue() is read; the no-argument overload passes no
    // device type.
    long cPtr = app_coreJNI.ICloudBackupManager_getBackupList__SWIG_1(swigCPtr, this, type.swigValue());
    return (cPtr == 0) ? null : new IFutureCloudBackupInfos(cPtr, true);
  }

  public IFuture createBackup() {
    long cPtr = app_coreJNI.ICloudBackupManager_createBackup(swigCPtr, this);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public IFutureData_String createCloudBackupSecret() {
    long cPtr = app_coreJNI.ICloudBackupManager_createCloudBackupSecret__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new IFutureData_String(cPtr, true);
  }

  public IFutureData_String createCloudBackupSecret(String secret) {
    // The two overloads differ only in whether a secret string is supplied to native code.
    long cPtr = app_coreJNI.ICloudBackupManager_createCloudBackupSecret__SWIG_1(swigCPtr, this, secret);
    return (cPtr == 0) ? null : new IFutureData_String(cPtr, true);
  }

  public IFutureData_Bool validateCloudBackupSecret(String secret) {
    long cPtr = app_coreJNI.ICloudBackupManager_validateCloudBackupSecret(swigCPtr, this, secret);
    return (cPtr == 0) ? null : new IFutureData_Bool(cPtr, true);
  }

  public IFuture restoreBackup(CloudBackupInfo info, String secret) {
    // Both the CloudBackupInfo pointer and the secret go to native code; a null info is sent as
    // pointer 0.
    long cPtr = app_coreJNI.ICloudBackupManager_restoreBackup(swigCPtr, this, CloudBackupInfo.getCPtr(info), info, secret);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public IFuture deleteBackups(VectorString names) {
    // Backups are named in a VectorString; a null names becomes pointer 0.
    long cPtr = app_coreJNI.ICloudBackupManager_deleteBackups(swigCPtr, this, VectorString.getCPtr(names), names);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

}
