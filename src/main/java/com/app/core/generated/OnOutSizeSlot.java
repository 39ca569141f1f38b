/*
 * Holds the handle for a callback that returns an int. handle() takes no arguments and returns
 * whatever the app_coreJNI call yields, while the constructor, the ownership switches and delete()
 * manage the handle in swigCPtr.
 */
package com.app.core.generated;

public class OnOutSizeSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnOutSizeSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnOutSizeSlot obj) {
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
        app_coreJNI.delete_OnOutSizeSlot(swigCPtr);
      }
      // Zeroed even for an unowned handle, so getCPtr then reports 0.
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnOutSizeSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnOutSizeSlot_change_ownership(this, swigCPtr, true);
  }

  public int handle() {
    // The result comes straight from the app_coreJNI call, with no default or range check here.
    return app_coreJNI.OnOutSizeSlot_handle(swigCPtr, this);
  }

  public OnOutSizeSlot() {
    this(app_coreJNI.new_OnOutSizeSlot(), true);
    app_coreJNI.OnOutSizeSlot_director_connect(this, swigCPtr, true, true);
  }
}
