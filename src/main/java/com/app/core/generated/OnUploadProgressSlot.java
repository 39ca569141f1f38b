/*
 * Wraps a native progress slot that passes a hint, a local id, and current and total amounts as
 * doubles; a Java subclass overrides handle to receive them. Construction allocates and owns the
 * native object before connecting this instance. delete and finalize share one synchronized path
 * that frees the native object only while this wrapper owns it.
 */
package com.app.core.generated;

public class OnUploadProgressSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnUploadProgressSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnUploadProgressSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero pointer means the object is already released or was never set, so nothing is freed
    // twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnUploadProgressSlot(swigCPtr);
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
    app_coreJNI.OnUploadProgressSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnUploadProgressSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(int hint, int localId, double current, double total) {
    app_coreJNI.OnUploadProgressSlot_handle(swigCPtr, this, hint, localId, current, total);
  }

  public OnUploadProgressSlot() {
    this(app_coreJNI.new_OnUploadProgressSlot(), true);
    // The director link needs the pointer stored by the chained constructor, so the allocation has
    // to come first.
    app_coreJNI.OnUploadProgressSlot_director_connect(this, swigCPtr, true, true);
  }
}
