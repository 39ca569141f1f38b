/*
 * Holds the handle for a callback taking one long size. The constructor creates and connects the
 * handle, handle(s) forwards s unchanged, and delete() frees an owned handle once.
 */
package com.app.core.generated;

public class OnSizeSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnSizeSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnSizeSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // This depends on the collector, so call delete() directly to release the handle at a known
    // time.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnSizeSlot(swigCPtr);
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
    app_coreJNI.OnSizeSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnSizeSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(long s) {
    // s is a Java long, so any 64-bit value, including negatives, passes with no check here.
    app_coreJNI.OnSizeSlot_handle(swigCPtr, this, s);
  }

  public OnSizeSlot() {
    this(app_coreJNI.new_OnSizeSlot(), true);
    app_coreJNI.OnSizeSlot_director_connect(this, swigCPtr, true, true);
  }
}
