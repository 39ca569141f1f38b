/*
 * Callback for an ICall together with a MapStringInt of values, which native code can call into
 * Java through. The no-argument constructor creates and owns the native counterpart, then
 * registers this object with director_connect, and it relies on swigCPtr already being set. The
 * two ownership methods keep the Java flag and the native side in step.
 */
package com.app.core.generated;

public class OnCallMapStringIntSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnCallMapStringIntSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnCallMapStringIntSlot obj) {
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
        app_coreJNI.delete_OnCallMapStringIntSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Turns ownership off before delete, so that call releases only the Java reference and leaves
   * the native object alone.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnCallMapStringIntSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnCallMapStringIntSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(ICall call, MapStringInt values) {
    // Both arguments go as a native address plus the object. A null call or a null map becomes
    // address 0 rather than throwing here.
    app_coreJNI.OnCallMapStringIntSlot_handle(swigCPtr, this, ICall.getCPtr(call), call, MapStringInt.getCPtr(values), values);
  }

  public OnCallMapStringIntSlot() {
    this(app_coreJNI.new_OnCallMapStringIntSlot(), true);
    app_coreJNI.OnCallMapStringIntSlot_director_connect(this, swigCPtr, true, true);
  }
}
