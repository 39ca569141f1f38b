/*
 * Callback that takes a byte array and returns a Bytes result, which native code can call into
 * Java through. The no-argument constructor creates and owns the native counterpart, then attaches
 * this object with director_connect. swigReleaseOwnership and swigTakeOwnership update the flag
 * and tell the native side together, so both agree on who frees it.
 */
package com.app.core.generated;

public class OnBytesInBytesOutSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnBytesInBytesOutSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnBytesInBytesOutSlot obj) {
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
        app_coreJNI.delete_OnBytesInBytesOutSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Gives up ownership first, so the delete that follows only zeroes swigCPtr and does not free
   * native memory.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnBytesInBytesOutSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnBytesInBytesOutSlot_change_ownership(this, swigCPtr, true);
  }

  public Bytes handle(byte[] data) {
    // The array goes to the native call as is. The result is wrapped as an owning Bytes, or is
    // null when the native side returns address 0.
    long cPtr = app_coreJNI.OnBytesInBytesOutSlot_handle(swigCPtr, this, data);
    return (cPtr == 0) ? null : new Bytes(cPtr, true);
  }

  public OnBytesInBytesOutSlot() {
    this(app_coreJNI.new_OnBytesInBytesOutSlot(), true);
    app_coreJNI.OnBytesInBytesOutSlot_director_connect(this, swigCPtr, true, true);
  }
}
