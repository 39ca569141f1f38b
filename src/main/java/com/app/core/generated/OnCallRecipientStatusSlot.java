/*
 * Callback for an ICall, a user string and a RecipientStatus, which native code can call into Java
 * through. The no-argument constructor creates the native counterpart, takes ownership and then
 * links this object with director_connect. swigReleaseOwnership and swigTakeOwnership change the
 * Java flag and report the change to native code in the same call.
 */
package com.app.core.generated;

public class OnCallRecipientStatusSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnCallRecipientStatusSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnCallRecipientStatusSlot obj) {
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
        app_coreJNI.delete_OnCallRecipientStatusSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership so that the delete which follows only zeroes swigCPtr and does not free the
   * native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnCallRecipientStatusSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnCallRecipientStatusSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(ICall call, String user, RecipientStatus status) {
    // status.swigValue() is read before the native call, so a null status throws
    // NullPointerException here, whereas a null call is passed on as address 0.
    app_coreJNI.OnCallRecipientStatusSlot_handle(swigCPtr, this, ICall.getCPtr(call), call, user, status.swigValue());
  }

  public OnCallRecipientStatusSlot() {
    this(app_coreJNI.new_OnCallRecipientStatusSlot(), true);
    app_coreJNI.OnCallRecipientStatusSlot_director_connect(this, swigCPtr, true, true);
  }
}
