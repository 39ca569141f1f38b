/*
 * Holds the handle for a callback that receives a Conference, keeping the handle in swigCPtr and
 * its ownership in swigCMemOwn. handle() forwards both the Conference's handle and the object
 * itself. delete() hands an owned handle to delete_OnConferenceSlot.
 */
package com.app.core.generated;

public class OnConferenceSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnConferenceSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnConferenceSlot obj) {
    // Yields 0 for a null wrapper, the same value a deleted wrapper holds.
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
        app_coreJNI.delete_OnConferenceSlot(swigCPtr);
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
    app_coreJNI.OnConferenceSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnConferenceSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Conference conference) {
    // The argument goes over twice: once as its handle from Conference.getCPtr and once as the
    // Java object.
    app_coreJNI.OnConferenceSlot_handle(swigCPtr, this, Conference.getCPtr(conference), conference);
  }

  public OnConferenceSlot() {
    this(app_coreJNI.new_OnConferenceSlot(), true);
    app_coreJNI.OnConferenceSlot_director_connect(this, swigCPtr, true, true);
  }
}
