/*
 * Holds the app_coreJNI handle for a callback receiving a Hub. The constructor allocates and
 * connects the handle, and handle() forwards the hub's handle and object. delete() frees the
 * handle only when it is owned and nonzero.
 */
package com.app.core.generated;

public class OnHubSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnHubSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnHubSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero handle, whether set by an earlier delete() or passed to the protected constructor,
    // makes this call do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnHubSlot(swigCPtr);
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
    app_coreJNI.OnHubSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnHubSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Hub hub) {
    app_coreJNI.OnHubSlot_handle(swigCPtr, this, Hub.getCPtr(hub), hub);
  }

  public OnHubSlot() {
    this(app_coreJNI.new_OnHubSlot(), true);
    // Needs swigCPtr to have been set by this(...) first, since it passes that handle.
    app_coreJNI.OnHubSlot_director_connect(this, swigCPtr, true, true);
  }
}
