/*
 * Wraps a native slot that receives a hub id and a VectorInt of messages, so that Java code can
 * subclass it and override handle. The public constructor creates the native object and registers
 * this instance with it. After that, delete or finalize frees it, unless swigReleaseOwnership has
 * passed that duty to native code.
 */
package com.app.core.generated;

public class OnStringVectorIntSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnStringVectorIntSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnStringVectorIntSlot obj) {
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
        app_coreJNI.delete_OnStringVectorIntSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Both the Java flag and the native side are updated, so a later delete here only drops the
   * pointer and does not free anything; swigTakeOwnership reverses both steps.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnStringVectorIntSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnStringVectorIntSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(String hubId, VectorInt messages) {
    // A null vector is sent as pointer 0.
    app_coreJNI.OnStringVectorIntSlot_handle(swigCPtr, this, hubId, VectorInt.getCPtr(messages), messages);
  }

  public OnStringVectorIntSlot() {
    this(app_coreJNI.new_OnStringVectorIntSlot(), true);
    app_coreJNI.OnStringVectorIntSlot_director_connect(this, swigCPtr, true, true);
  }
}
