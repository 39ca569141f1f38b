/*
 * Links a callback taking one int to app_coreJNI. Construction allocates and connects the handle,
 * handle(value) forwards the int with the handle, and delete() frees the handle once while it is
 * owned.
 */
package com.app.core.generated;

public class OnIntSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnIntSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnIntSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Gives a wrapper that was never deleted explicitly one last release when it is collected, if
    // the collector runs it.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnIntSlot(swigCPtr);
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
    app_coreJNI.OnIntSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnIntSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(int value) {
    // Any int is passed through unchanged, including zero and negatives.
    app_coreJNI.OnIntSlot_handle(swigCPtr, this, value);
  }

  public OnIntSlot() {
    this(app_coreJNI.new_OnIntSlot(), true);
    app_coreJNI.OnIntSlot_director_connect(this, swigCPtr, true, true);
  }
}
