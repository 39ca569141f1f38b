/*
 * Wraps a native content-API object behind a long handle and forwards each call to app_coreJNI.
 * checkUpdates and getAsset each start native work and return a future wrapper that owns its
 * native object, or null when the native side returns handle 0. delete frees this object's native
 * side only while it owns it, and finalize calls delete.
 */
package com.app.core.generated;

public class IContentApi {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IContentApi(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IContentApi obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: ownership is cleared before the native delete and the handle is
   * zeroed after it, so a second call, including the one from finalize, does nothing native.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IContentApi(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public IFuture checkUpdates() {
    long cPtr = app_coreJNI.IContentApi_checkUpdates(swigCPtr, this);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public IFutureContentProvider getAsset(String path) {
    long cPtr = app_coreJNI.IContentApi_getAsset(swigCPtr, this, path);
    return (cPtr == 0) ? null : new IFutureContentProvider(cPtr, true);
  }

}
