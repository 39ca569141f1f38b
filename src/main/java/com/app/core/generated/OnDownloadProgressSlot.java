/*
 * Carries a progress callback with two ints and two doubles between Java and app_coreJNI. The
 * constructor creates an owned handle and connects this object, and handle() passes all four
 * values unchanged beside the handle. delete() frees an owned handle once.
 */
package com.app.core.generated;

public class OnDownloadProgressSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnDownloadProgressSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnDownloadProgressSlot obj) {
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
        app_coreJNI.delete_OnDownloadProgressSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnDownloadProgressSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnDownloadProgressSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(int hint, int localId, double current, double total) {
    // Values go through exactly as given; for example, current 512.0 and total 1024.0 arrive
    // unscaled, and nothing here checks that current stays within total.
    app_coreJNI.OnDownloadProgressSlot_handle(swigCPtr, this, hint, localId, current, total);
  }

  public OnDownloadProgressSlot() {
    this(app_coreJNI.new_OnDownloadProgressSlot(), true);
    app_coreJNI.OnDownloadProgressSlot_director_connect(this, swigCPtr, true, true);
  }
}
