/*
 * Callback for an ICall together with a user string, which native code can call into Java through.
 * The public constructor creates the native counterpart and owns it, then links this object with
 * director_connect once swigCPtr has been set. The two ownership methods keep the Java flag and
 * the native side in agreement about who frees it.
 */
package com.app.core.generated;

public class OnCallWithUserSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnCallWithUserSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnCallWithUserSlot obj) {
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
        app_coreJNI.delete_OnCallWithUserSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Gives up ownership first, so the delete that follows drops the address without freeing native
   * memory.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnCallWithUserSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnCallWithUserSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(ICall call, String user) {
    // The call goes as a native address plus the object, with null becoming 0. The user string is
    // passed as is, with no check here.
    app_coreJNI.OnCallWithUserSlot_handle(swigCPtr, this, ICall.getCPtr(call), call, user);
  }

  public OnCallWithUserSlot() {
    this(app_coreJNI.new_OnCallWithUserSlot(), true);
    app_coreJNI.OnCallWithUserSlot_director_connect(this, swigCPtr, true, true);
  }
}
