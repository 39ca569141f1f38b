/*
 * Callback that receives a single ICall, which native code can call into Java through. The
 * no-argument constructor creates and owns the native counterpart, then attaches this object with
 * director_connect. swigReleaseOwnership and swigTakeOwnership flip the Java flag and make the
 * matching native call, so each side knows who frees the object.
 */
package com.app.core.generated;

public class OnCallSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnCallSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnCallSlot obj) {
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
        app_coreJNI.delete_OnCallSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Sets ownership to false before delete, so this path never frees the native object and only
   * zeroes swigCPtr.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnCallSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnCallSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(ICall call) {
    // ICall.getCPtr gives address 0 for a null call, so a null is forwarded to native code.
    app_coreJNI.OnCallSlot_handle(swigCPtr, this, ICall.getCPtr(call), call);
  }

  public OnCallSlot() {
    this(app_coreJNI.new_OnCallSlot(), true);
    app_coreJNI.OnCallSlot_director_connect(this, swigCPtr, true, true);
  }
}
