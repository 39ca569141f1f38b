/*
 * Wraps a native slot that receives a VectorInt of ids, so that Java code can override handle to
 * react to them. The public constructor allocates and owns the native object and then connects
 * this instance to it. Ownership can be handed to native code or taken back, which decides whether
 * delete frees anything.
 */
package com.app.core.generated;

public class OnVectorIntSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnVectorIntSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnVectorIntSlot obj) {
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
        app_coreJNI.delete_OnVectorIntSlot(swigCPtr);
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
    app_coreJNI.OnVectorIntSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnVectorIntSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(VectorInt ids) {
    // getCPtr gives pointer 0 when ids is null.
    app_coreJNI.OnVectorIntSlot_handle(swigCPtr, this, VectorInt.getCPtr(ids), ids);
  }

  public OnVectorIntSlot() {
    this(app_coreJNI.new_OnVectorIntSlot(), true);
    app_coreJNI.OnVectorIntSlot_director_connect(this, swigCPtr, true, true);
  }
}
