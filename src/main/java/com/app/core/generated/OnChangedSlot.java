/*
 * Keeps a long handle, made by app_coreJNI, for a callback with no arguments. The public
 * constructor creates the handle and connects this object, and handle() forwards calls with the
 * handle and this object. delete(), also reached from finalize(), passes the handle to
 * delete_OnChangedSlot at most once and only while this wrapper owns it.
 */
package com.app.core.generated;

public class OnChangedSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnChangedSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnChangedSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the call, so a second delete() sees a false flag and
        // swigCPtr already 0, and never reaches delete_OnChangedSlot again.
        swigCMemOwn = false;
        app_coreJNI.delete_OnChangedSlot(swigCPtr);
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
    app_coreJNI.OnChangedSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnChangedSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle() {
    app_coreJNI.OnChangedSlot_handle(swigCPtr, this);
  }

  public OnChangedSlot() {
    this(app_coreJNI.new_OnChangedSlot(), true);
    app_coreJNI.OnChangedSlot_director_connect(this, swigCPtr, true, true);
  }
}
