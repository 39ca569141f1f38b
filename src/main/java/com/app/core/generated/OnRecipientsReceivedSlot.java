/*
 * Carries a callback receiving a Message and a VectorRecipients. handle() sends each argument as
 * its handle and its object, in that order, and delete() releases an owned handle once before
 * zeroing swigCPtr.
 */
package com.app.core.generated;

public class OnRecipientsReceivedSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnRecipientsReceivedSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnRecipientsReceivedSlot obj) {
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
        app_coreJNI.delete_OnRecipientsReceivedSlot(swigCPtr);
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
    app_coreJNI.OnRecipientsReceivedSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnRecipientsReceivedSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Message message, VectorRecipients recipients) {
    // Six values go across: this wrapper's handle, the wrapper, then the handle and object for the
    // message, then the handle and object for the recipients.
    app_coreJNI.OnRecipientsReceivedSlot_handle(swigCPtr, this, Message.getCPtr(message), message, VectorRecipients.getCPtr(recipients), recipients);
  }

  public OnRecipientsReceivedSlot() {
    this(app_coreJNI.new_OnRecipientsReceivedSlot(), true);
    // Follows this(...), which has already stored the handle and set ownership to true.
    app_coreJNI.OnRecipientsReceivedSlot_director_connect(this, swigCPtr, true, true);
  }
}
