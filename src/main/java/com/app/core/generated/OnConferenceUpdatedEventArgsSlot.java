/*
 * Connects a callback taking ConferenceUpdatedEventArgs to app_coreJNI. Construction allocates an
 * owned handle and connects this object, and handle() passes the args' handle and object along.
 * Ownership can be moved with swigReleaseOwnership or swigTakeOwnership, and that flag decides
 * whether delete() calls delete_OnConferenceUpdatedEventArgsSlot.
 */
package com.app.core.generated;

public class OnConferenceUpdatedEventArgsSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnConferenceUpdatedEventArgsSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnConferenceUpdatedEventArgsSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so the finalizer and a caller cannot both see a nonzero swigCPtr and free it
   * twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnConferenceUpdatedEventArgsSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // With ownership cleared first, delete() only resets swigCPtr to 0 and skips the delete call.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnConferenceUpdatedEventArgsSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnConferenceUpdatedEventArgsSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(ConferenceUpdatedEventArgs args) {
    app_coreJNI.OnConferenceUpdatedEventArgsSlot_handle(swigCPtr, this, ConferenceUpdatedEventArgs.getCPtr(args), args);
  }

  public OnConferenceUpdatedEventArgsSlot() {
    this(app_coreJNI.new_OnConferenceUpdatedEventArgsSlot(), true);
    app_coreJNI.OnConferenceUpdatedEventArgsSlot_director_connect(this, swigCPtr, true, true);
  }
}
