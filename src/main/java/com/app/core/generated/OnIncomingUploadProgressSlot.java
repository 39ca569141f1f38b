/*
 * Carries an incoming-upload progress callback taking hint, localId, current and total. The public
 * constructor creates an owned handle and connects this object, and handle() passes the four
 * values unchanged. delete() releases an owned handle one time.
 */
package com.app.core.generated;

public class OnIncomingUploadProgressSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnIncomingUploadProgressSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnIncomingUploadProgressSlot obj) {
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
        app_coreJNI.delete_OnIncomingUploadProgressSlot(swigCPtr);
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
    app_coreJNI.OnIncomingUploadProgressSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // The flag is set first, so a delete() that follows will call
    // delete_OnIncomingUploadProgressSlot.
    swigCMemOwn = true;
    app_coreJNI.OnIncomingUploadProgressSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(int hint, int localId, double current, double total) {
    // After delete(), swigCPtr is 0, and this call still goes through, passing 0 as the handle.
    app_coreJNI.OnIncomingUploadProgressSlot_handle(swigCPtr, this, hint, localId, current, total);
  }

  public OnIncomingUploadProgressSlot() {
    this(app_coreJNI.new_OnIncomingUploadProgressSlot(), true);
    app_coreJNI.OnIncomingUploadProgressSlot_director_connect(this, swigCPtr, true, true);
  }
}
