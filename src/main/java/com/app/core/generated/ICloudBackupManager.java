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
    long cPtr = app_coreJNI.ICloudBackupManager_getBackupList(swigCPtr, this);
    return (cPtr == 0) ? null : new IFutureCloudBackupInfos(cPtr, true);
  }

  public IFuture restoreBackup(CloudBackupInfo info, String secret) {
    long cPtr = app_coreJNI.ICloudBackupManager_restoreBackup(swigCPtr, this, CloudBackupInfo.getCPtr(info), info, secret);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public IFuture deleteBackups(VectorString names) {
    long cPtr = app_coreJNI.ICloudBackupManager_deleteBackups(swigCPtr, this, VectorString.getCPtr(names), names);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

}
