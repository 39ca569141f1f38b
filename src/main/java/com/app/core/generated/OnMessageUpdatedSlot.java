/*
 * Carries a callback taking MessageUpdatedEventArgs, and handle() passes the args' handle along
 * with the args object. delete() can be reached directly, through finalize() or via
 * swigDirectorDisconnect, and clears swigCPtr after freeing only an owned handle.
 */
package com.app.core.generated;

public class OnMessageUpdatedSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnMessageUpdatedSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnMessageUpdatedSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // For example, a wrapper built by the protected constructor with cPtr 0 never enters this
    // block.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnMessageUpdatedSlot(swigCPtr);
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
    app_coreJNI.OnMessageUpdatedSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnMessageUpdatedSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(MessageUpdatedEventArgs args) {
    app_coreJNI.OnMessageUpdatedSlot_handle(swigCPtr, this, MessageUpdatedEventArgs.getCPtr(args), args);
  }

  public OnMessageUpdatedSlot() {
    this(app_coreJNI.new_OnMessageUpdatedSlot(), true);
    // Called only after this(...) has stored the handle, so the handle passed is the new one.
    app_coreJNI.OnMessageUpdatedSlot_director_connect(this, swigCPtr, true, true);
  }
}
