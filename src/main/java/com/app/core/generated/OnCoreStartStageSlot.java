/*
 * Bridges a callback that takes a CoreStartStage, which is sent across as its swigValue(). The
 * handle lives in swigCPtr, and whether this wrapper must free it lives in swigCMemOwn. delete()
 * clears both, so later checks see 0 and false.
 */
package com.app.core.generated;

public class OnCoreStartStageSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnCoreStartStageSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnCoreStartStageSlot obj) {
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
        app_coreJNI.delete_OnCoreStartStageSlot(swigCPtr);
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
    app_coreJNI.OnCoreStartStageSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // The flag is set before app_coreJNI is told, the same order swigReleaseOwnership uses.
    swigCMemOwn = true;
    app_coreJNI.OnCoreStartStageSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(CoreStartStage stage) {
    // A null stage throws NullPointerException here, before the app_coreJNI call.
    app_coreJNI.OnCoreStartStageSlot_handle(swigCPtr, this, stage.swigValue());
  }

  public OnCoreStartStageSlot() {
    this(app_coreJNI.new_OnCoreStartStageSlot(), true);
    app_coreJNI.OnCoreStartStageSlot_director_connect(this, swigCPtr, true, true);
  }
}
