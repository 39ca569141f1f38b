/*
 * Callback for an ICall with a MapStringRecipientState of per-recipient states, which native code
 * can call into Java through. The public constructor first creates and owns the native
 * counterpart, then calls director_connect with the address that construction stored. The
 * ownership methods update both the Java flag and the native side, so they agree on which one
 * frees the object.
 */
package com.app.core.generated;

public class OnCallRecipientsStatesSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnCallRecipientsStatesSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnCallRecipientsStatesSlot obj) {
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
        app_coreJNI.delete_OnCallRecipientsStatesSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * With ownership cleared first, delete drops the address without freeing native memory.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnCallRecipientsStatesSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnCallRecipientsStatesSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(ICall call, MapStringRecipientState states) {
    // Passes the call and the state map as native addresses, plus the objects. A null for either
    // becomes address 0 and is not checked on the Java side.
    app_coreJNI.OnCallRecipientsStatesSlot_handle(swigCPtr, this, ICall.getCPtr(call), call, MapStringRecipientState.getCPtr(states), states);
  }

  public OnCallRecipientsStatesSlot() {
    this(app_coreJNI.new_OnCallRecipientsStatesSlot(), true);
    app_coreJNI.OnCallRecipientsStatesSlot_director_connect(this, swigCPtr, true, true);
  }
}
