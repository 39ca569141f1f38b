/*
 * Bridges a callback that takes a ChannelState to app_coreJNI through the long handle in swigCPtr.
 * The public constructor allocates the handle as owned and connects this object, and handle()
 * sends the state as its swigValue(). delete() releases an owned handle once and then clears
 * swigCPtr to 0.
 */
package com.app.core.generated;

public class OnChannelStateChangesSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnChannelStateChangesSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnChannelStateChangesSlot obj) {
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
        app_coreJNI.delete_OnChannelStateChangesSlot(swigCPtr);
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
    app_coreJNI.OnChannelStateChangesSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnChannelStateChangesSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(ChannelState state) {
    // A null state throws NullPointerException on swigValue() before anything reaches app_coreJNI.
    app_coreJNI.OnChannelStateChangesSlot_handle(swigCPtr, this, state.swigValue());
  }

  public OnChannelStateChangesSlot() {
    this(app_coreJNI.new_OnChannelStateChangesSlot(), true);
    // This runs after this(...) has stored the new handle, so the swigCPtr it passes is that
    // handle.
    app_coreJNI.OnChannelStateChangesSlot_director_connect(this, swigCPtr, true, true);
  }
}
