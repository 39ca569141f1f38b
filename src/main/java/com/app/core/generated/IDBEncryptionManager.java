/*
 * Holds a native handle for a database encryption manager and passes passwords to it through
 * app_coreJNI for init and unlock. The ownership flag decides whether delete frees the native
 * object.
 */
package com.app.core.generated;

public class IDBEncryptionManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IDBEncryptionManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IDBEncryptionManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Zeroing the handle makes any later delete, including the one from finalize, a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IDBEncryptionManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public void init(String password) {
    app_coreJNI.IDBEncryptionManager_init(swigCPtr, this, password);
  }

  public void unlock(String password) {
    app_coreJNI.IDBEncryptionManager_unlock(swigCPtr, this, password);
  }

}
