/*
 * Native backup settings built from Java. The no-argument constructor allocates a native object
 * that this wrapper owns, and the setters pass the password, file name, included parts and the
 * reuse of existing backups with files through JNI.
 */
package com.app.core.generated;

public class BackupOptions {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BackupOptions(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BackupOptions obj) {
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
        app_coreJNI.delete_BackupOptions(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Creates the native options and takes ownership of them, so delete or finalization frees them.
   */
  public BackupOptions() {
    this(app_coreJNI.new_BackupOptions(), true);
  }

  public void setPassword(String password) {
    app_coreJNI.BackupOptions_setPassword(swigCPtr, this, password);
  }

  public void set_filename(String filename) {
    app_coreJNI.BackupOptions_set_filename(swigCPtr, this, filename);
  }

  public String getFilename() {
    return app_coreJNI.BackupOptions_getFilename(swigCPtr, this);
  }

  /**
   * Passes the parts by their native address, and a null parts object becomes address 0.
   */
  public void set_parts(BackupPartsStruct parts) {
    app_coreJNI.BackupOptions_set_parts(swigCPtr, this, BackupPartsStruct.getCPtr(parts), parts);
  }

  public String get_filename() {
    return app_coreJNI.BackupOptions_get_filename(swigCPtr, this);
  }

  public void setTryUseExistingBackupsWithFiles(boolean on) {
    app_coreJNI.BackupOptions_setTryUseExistingBackupsWithFiles(swigCPtr, this, on);
  }

  /**
   * Estimates the size from these options alone, with no BackupManager instance, unlike
   * BackupManager.estimateNewBackupSize.
   */
  public long estimateBackupSize() {
    return app_coreJNI.BackupOptions_estimateBackupSize(swigCPtr, this);
  }

}
