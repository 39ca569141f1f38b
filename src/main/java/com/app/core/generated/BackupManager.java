package com.app.core.generated;

public class BackupManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BackupManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BackupManager obj) {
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
        app_coreJNI.delete_BackupManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public static IFuture startBackup(BackupOptions options, OnProgressInfoSlot progress) {
    long cPtr = app_coreJNI.BackupManager_startBackup(BackupOptions.getCPtr(options), options, OnProgressInfoSlot.getCPtr(progress), progress);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public static IFuture restoreBackup(String filename, String password, OnProgressInfoSlot progress) {
    long cPtr = app_coreJNI.BackupManager_restoreBackup(filename, password, OnProgressInfoSlot.getCPtr(progress), progress);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public static BackupStat getLastStat() {
    long cPtr = app_coreJNI.BackupManager_getLastStat();
    return (cPtr == 0) ? null : new BackupStat(cPtr, true);
  }

}
