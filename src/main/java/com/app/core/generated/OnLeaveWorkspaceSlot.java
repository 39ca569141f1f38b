/*
 * Holds the handle for a callback receiving a Workspace on leave. handle() sends the workspace's
 * handle and object to app_coreJNI, and the ownership flag decides whether delete() calls
 * delete_OnLeaveWorkspaceSlot before zeroing swigCPtr.
 */
package com.app.core.generated;

public class OnLeaveWorkspaceSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnLeaveWorkspaceSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnLeaveWorkspaceSlot obj) {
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
        app_coreJNI.delete_OnLeaveWorkspaceSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first means delete() just zeroes swigCPtr and never calls
    // delete_OnLeaveWorkspaceSlot.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnLeaveWorkspaceSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnLeaveWorkspaceSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Workspace workspace) {
    app_coreJNI.OnLeaveWorkspaceSlot_handle(swigCPtr, this, Workspace.getCPtr(workspace), workspace);
  }

  public OnLeaveWorkspaceSlot() {
    this(app_coreJNI.new_OnLeaveWorkspaceSlot(), true);
    // Runs after the owned handle is stored, passing swigCPtr as its second argument.
    app_coreJNI.OnLeaveWorkspaceSlot_director_connect(this, swigCPtr, true, true);
  }
}
