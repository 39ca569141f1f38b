/*
 * Holds the handle for a callback receiving a Recipient. Construction creates and connects the
 * handle, handle() forwards the recipient's handle and object, and delete() frees an owned handle
 * and then zeroes swigCPtr.
 */
package com.app.core.generated;

public class OnRecipientSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnRecipientSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnRecipientSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // For example, a second delete() finds 0 here and returns at once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnRecipientSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first keeps delete() from calling delete_OnRecipientSlot, so it only
    // drops the handle.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnRecipientSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnRecipientSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Recipient recipient) {
    app_coreJNI.OnRecipientSlot_handle(swigCPtr, this, Recipient.getCPtr(recipient), recipient);
  }

  public OnRecipientSlot() {
    this(app_coreJNI.new_OnRecipientSlot(), true);
    app_coreJNI.OnRecipientSlot_director_connect(this, swigCPtr, true, true);
  }
}
