/*
 * Bridges a callback that takes a Hub and a long counter. handle() forwards the hub's handle, the
 * hub object and the counter, while delete() and finalize() share the one-time release of an owned
 * handle.
 */
package com.app.core.generated;

public class OnHubLongSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnHubLongSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnHubLongSlot obj) {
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
        app_coreJNI.delete_OnHubLongSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Dropping ownership first makes the following delete() only clear swigCPtr.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnHubLongSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnHubLongSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Hub hub, long counter) {
    // The counter is passed as given, with no range check here.
    app_coreJNI.OnHubLongSlot_handle(swigCPtr, this, Hub.getCPtr(hub), hub, counter);
  }

  public OnHubLongSlot() {
    this(app_coreJNI.new_OnHubLongSlot(), true);
    app_coreJNI.OnHubLongSlot_director_connect(this, swigCPtr, true, true);
  }
}
