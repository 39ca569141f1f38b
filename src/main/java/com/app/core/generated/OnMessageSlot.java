/*
 * Links a callback receiving a Message to app_coreJNI. The constructor allocates an owned handle
 * and connects this object, handle() passes the message's handle and object, and delete() frees
 * the handle once if it is owned.
 */
package com.app.core.generated;

public class OnMessageSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnMessageSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnMessageSlot obj) {
    // A null wrapper yields 0, the same value a deleted one holds.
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
        app_coreJNI.delete_OnMessageSlot(swigCPtr);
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
    // After this, delete() and finalize() stop calling delete_OnMessageSlot and only clear
    // swigCPtr.
    app_coreJNI.OnMessageSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnMessageSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Message message) {
    app_coreJNI.OnMessageSlot_handle(swigCPtr, this, Message.getCPtr(message), message);
  }

  public OnMessageSlot() {
    this(app_coreJNI.new_OnMessageSlot(), true);
    app_coreJNI.OnMessageSlot_director_connect(this, swigCPtr, true, true);
  }
}
