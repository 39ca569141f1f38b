/*
 * Read-only view of a file record held by app_coreJNI: path, name, size and existence are each
 * queried again on every call, and nothing is cached in this wrapper.
 */
package com.app.core.generated;

public class JFile {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public JFile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(JFile obj) {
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
        app_coreJNI.delete_JFile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String get_path() {
    return app_coreJNI.JFile_get_path(swigCPtr, this);
  }

  public String get_name() {
    return app_coreJNI.JFile_get_name(swigCPtr, this);
  }

  /**
   * The size comes back as a long, so values beyond the int range are kept.
   */
  public long get_size() {
    return app_coreJNI.JFile_get_size(swigCPtr, this);
  }

  public boolean exists() {
    return app_coreJNI.JFile_exists(swigCPtr, this);
  }

}
