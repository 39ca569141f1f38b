/*
 * Bridges a callback receiving ProgressInfo, and handle() forwards the info's handle and object.
 * swigReleaseOwnership and swigTakeOwnership set swigCMemOwn and report the change to app_coreJNI.
 * That flag decides whether delete() calls delete_OnProgressInfoSlot.
 */
package com.app.core.generated;

public class OnProgressInfoSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnProgressInfoSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnProgressInfoSlot obj) {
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
        app_coreJNI.delete_OnProgressInfoSlot(swigCPtr);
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
    app_coreJNI.OnProgressInfoSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // After this, a delete() with a nonzero swigCPtr will call delete_OnProgressInfoSlot.
    swigCMemOwn = true;
    app_coreJNI.OnProgressInfoSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(ProgressInfo info) {
    app_coreJNI.OnProgressInfoSlot_handle(swigCPtr, this, ProgressInfo.getCPtr(info), info);
  }

  public OnProgressInfoSlot() {
    this(app_coreJNI.new_OnProgressInfoSlot(), true);
    // Uses swigCPtr, so it must follow the this(...) call that stores it.
    app_coreJNI.OnProgressInfoSlot_director_connect(this, swigCPtr, true, true);
  }
}
