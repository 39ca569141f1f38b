/*
 * Wraps a native slot whose handle takes no arguments, letting a Java subclass override handle as
 * a plain notification. Construction creates and owns the native object and then connects this
 * instance as its director. delete, finalize and the ownership methods share the pointer and flag
 * fields.
 */
package com.app.core.generated;

public class OnVoidSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnVoidSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnVoidSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * synchronized so that an explicit delete and a finalize on another thread cannot both pass the
   * checks and free the native object twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnVoidSlot(swigCPtr);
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
    app_coreJNI.OnVoidSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnVoidSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle() {
    app_coreJNI.OnVoidSlot_handle(swigCPtr, this);
  }

  public OnVoidSlot() {
    this(app_coreJNI.new_OnVoidSlot(), true);
    app_coreJNI.OnVoidSlot_director_connect(this, swigCPtr, true, true);
  }
}
