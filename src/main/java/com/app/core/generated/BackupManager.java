/*
 * Drives backups through the native core. Static calls start a backup, restore one from a file
 * with a password, or fetch the last stats, and each returns a wrapper that owns its native
 * object, or null. Instance calls list and create backup entries, save or restore them with
 * progress reports and a step value, estimate size and expiry, and cancel or query a restore in
 * progress.
 */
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

  /**
   * Static, so no manager instance is needed. The progress slot goes across as both address and
   * object, and the returned future owns its native object, or is null for address 0.
   */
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

  public VectorBackupInfo loadAllBackups() {
    return new VectorBackupInfo(app_coreJNI.BackupManager_loadAllBackups(swigCPtr, this), true);
  }

  public BackupInfo newBackup(BackupOptions options) {
    long cPtr = app_coreJNI.BackupManager_newBackup(swigCPtr, this, BackupOptions.getCPtr(options), options);
    return (cPtr == 0) ? null : new BackupInfo(cPtr, true);
  }

  /**
   * Progress is reported to the slot, and step is passed to native code unchanged. Unlike
   * startBackup, this call returns no future to wait on.
   */
  public void saveBackup(BackupInfo backup, OnProgressInfoSlot progress, double step) {
    app_coreJNI.BackupManager_saveBackup(swigCPtr, this, BackupInfo.getCPtr(backup), backup, OnProgressInfoSlot.getCPtr(progress), progress, step);
  }

  public long estimateNewBackupSize(BackupOptions options) {
    return app_coreJNI.BackupManager_estimateNewBackupSize(swigCPtr, this, BackupOptions.getCPtr(options), options);
  }

  public void restoreFromBackup(BackupOptions options, OnProgressInfoSlot progress, double step) {
    app_coreJNI.BackupManager_restoreFromBackup(swigCPtr, this, BackupOptions.getCPtr(options), options, OnProgressInfoSlot.getCPtr(progress), progress, step);
  }

  public boolean isRestoringInProgress() {
    return app_coreJNI.BackupManager_isRestoringInProgress(swigCPtr, this);
  }

  public void cancelCurrentBackup() {
    app_coreJNI.BackupManager_cancelCurrentBackup(swigCPtr, this);
  }

  /**
   * Works like getLastStat but on an instance. Both give a BackupStat that frees its native stats
   * when deleted, or null for address 0.
   */
  public BackupStat getStatOfLastRestore() {
    long cPtr = app_coreJNI.BackupManager_getStatOfLastRestore(swigCPtr, this);
    return (cPtr == 0) ? null : new BackupStat(cPtr, true);
  }

  public long getBackupExpirationDate(BackupOptions options) {
    return app_coreJNI.BackupManager_getBackupExpirationDate(swigCPtr, this, BackupOptions.getCPtr(options), options);
  }

}
