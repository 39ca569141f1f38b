/*
 * Wraps a native slot that receives a hub id string and a Message, so that Java code can subclass
 * it and override handle. The public constructor creates the native object, marks it as owned, and
 * then connects this instance as its director. delete frees the native side at most once, and the
 * ownership methods move the duty of freeing between Java and native code.
 */
package com.app.core.generated;

public class OnStringMessageSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnStringMessageSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnStringMessageSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native delete and zeroing the pointer afterwards turns a second
   * call, such as the one from finalize, into a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnStringMessageSlot(swigCPtr);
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
    app_coreJNI.OnStringMessageSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnStringMessageSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(String hubId, Message message) {
    // getCPtr passes a null message to native code as pointer 0.
    app_coreJNI.OnStringMessageSlot_handle(swigCPtr, this, hubId, Message.getCPtr(message), message);
  }

  public OnStringMessageSlot() {
    this(app_coreJNI.new_OnStringMessageSlot(), true);
    app_coreJNI.OnStringMessageSlot_director_connect(this, swigCPtr, true, true);
  }
}
