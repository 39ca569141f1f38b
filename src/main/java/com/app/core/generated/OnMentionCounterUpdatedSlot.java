/*
 * Bridges a callback that gets a Hub plus from and to counts. handle() forwards the hub's handle,
 * the hub and both longs. delete() releases an owned handle once and sets swigCPtr to 0.
 */
package com.app.core.generated;

public class OnMentionCounterUpdatedSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnMentionCounterUpdatedSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnMentionCounterUpdatedSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is reset before the call, so even if that call throws, a later delete() will
        // not free the handle again.
        swigCMemOwn = false;
        app_coreJNI.delete_OnMentionCounterUpdatedSlot(swigCPtr);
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
    app_coreJNI.OnMentionCounterUpdatedSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnMentionCounterUpdatedSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Hub hub, long from, long to) {
    // from and to pass through as given, for example 3 and 5, and nothing here checks their order.
    app_coreJNI.OnMentionCounterUpdatedSlot_handle(swigCPtr, this, Hub.getCPtr(hub), hub, from, to);
  }

  public OnMentionCounterUpdatedSlot() {
    this(app_coreJNI.new_OnMentionCounterUpdatedSlot(), true);
    app_coreJNI.OnMentionCounterUpdatedSlot_director_connect(this, swigCPtr, true, true);
  }
}
