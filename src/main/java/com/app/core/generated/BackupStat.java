/*
 * Results of a backup or restore run: the full log records as a vector, and counts filtered by
 * object type, action and log level.
 */
package com.app.core.generated;

public class BackupStat {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BackupStat(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BackupStat obj) {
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
        app_coreJNI.delete_BackupStat(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorBackupLogRecords getLogRecords() {
    return new VectorBackupLogRecords(app_coreJNI.BackupStat_getLogRecords(swigCPtr, this), true);
  }

  /**
   * The three filters go across as integer codes, so Message, Done and Error become 2, 0 and 2. A
   * null filter throws NullPointerException in Java.
   */
  public int count(BackupObjectType type, BackupActionType action, BackupLogLevel level) {
    return app_coreJNI.BackupStat_count(swigCPtr, this, type.swigValue(), action.swigValue(), level.swigValue());
  }

}
