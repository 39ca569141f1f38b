/*
 * Holds the handle for a callback that receives a Workspace on entry. handle() forwards the
 * workspace's handle and object, and delete(), also run from finalize(), frees the handle only
 * while swigCMemOwn is true.
 */
package com.app.core.generated;

public class OnEnterWorkspaceSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnEnterWorkspaceSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnEnterWorkspaceSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // This depends on the garbage collector, so without an explicit delete() the handle may be
    // released late or not at all.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnEnterWorkspaceSlot(swigCPtr);
      }
      // Cleared even when the handle is not owned, so the wrapper stops pointing at a handle it no
      // longer controls.
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnEnterWorkspaceSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnEnterWorkspaceSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Workspace workspace) {
    app_coreJNI.OnEnterWorkspaceSlot_handle(swigCPtr, this, Workspace.getCPtr(workspace), workspace);
  }

  public OnEnterWorkspaceSlot() {
    this(app_coreJNI.new_OnEnterWorkspaceSlot(), true);
    app_coreJNI.OnEnterWorkspaceSlot_director_connect(this, swigCPtr, true, true);
  }
}
