/*
 * Links a callback taking a SessionState to app_coreJNI, sending the state across as its
 * swigValue(). The constructor allocates an owned handle and connects this object, and delete()
 * frees the handle only when swigCPtr is nonzero and owned.
 */
package com.app.core.generated;

public class OnSessionStateChangedSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnSessionStateChangedSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnSessionStateChangedSlot obj) {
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
        app_coreJNI.delete_OnSessionStateChangedSlot(swigCPtr);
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
    // Once the flag is cleared, delete() and finalize() only zero swigCPtr and leave the handle to
    // its new owner.
    app_coreJNI.OnSessionStateChangedSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnSessionStateChangedSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(SessionState state) {
    // A null state throws NullPointerException on swigValue() before anything reaches app_coreJNI.
    app_coreJNI.OnSessionStateChangedSlot_handle(swigCPtr, this, state.swigValue());
  }

  public OnSessionStateChangedSlot() {
    this(app_coreJNI.new_OnSessionStateChangedSlot(), true);
    app_coreJNI.OnSessionStateChangedSlot_director_connect(this, swigCPtr, true, true);
  }
}
