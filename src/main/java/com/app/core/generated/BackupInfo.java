/*
 * Handle on one native backup entry, such as the one BackupManager.newBackup makes. It gives the
 * entry's name, its expiration date and the options it was built from.
 */
package com.app.core.generated;

public class BackupInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BackupInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BackupInfo obj) {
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
        app_coreJNI.delete_BackupInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String getName() {
    return app_coreJNI.BackupInfo_getName(swigCPtr, this);
  }

  public long getExpirationDate() {
    return app_coreJNI.BackupInfo_getExpirationDate(swigCPtr, this);
  }

  /**
   * Wraps the native options in a new BackupOptions that owns its native object, or returns null
   * when the address is 0.
   */
  public BackupOptions getOptions() {
    long cPtr = app_coreJNI.BackupInfo_getOptions(swigCPtr, this);
    return (cPtr == 0) ? null : new BackupOptions(cPtr, true);
  }

}
