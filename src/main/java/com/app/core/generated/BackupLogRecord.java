/*
 * Wraps one native backup log entry, giving the hub id, message id, file name and severity it
 * refers to.
 */
package com.app.core.generated;

public class BackupLogRecord {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BackupLogRecord(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BackupLogRecord obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the owned native record once. The method is synchronized, so a manual delete and
   * finalize cannot both reach the native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_BackupLogRecord(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int getHubID() {
    return app_coreJNI.BackupLogRecord_getHubID(swigCPtr, this);
  }

  public int getMessageID() {
    return app_coreJNI.BackupLogRecord_getMessageID(swigCPtr, this);
  }

  public String getFilename() {
    return app_coreJNI.BackupLogRecord_getFilename(swigCPtr, this);
  }

  /**
   * Decodes the level integer through BackupLogLevel.swigToEnum, which throws for a code outside 0
   * to 2.
   */
  public BackupLogLevel getLevel() {
    return BackupLogLevel.swigToEnum(app_coreJNI.BackupLogRecord_getLevel(swigCPtr, this));
  }

}
