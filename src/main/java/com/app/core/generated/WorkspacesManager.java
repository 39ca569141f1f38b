/*
 * Lets Java code register for entering and leaving workspaces and ask for the workspace list. Each
 * registration returns a Connection for that binding. The list arrives as an IFutureWorkspaces to
 * be resolved later.
 */
package com.app.core.generated;

public class WorkspacesManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public WorkspacesManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(WorkspacesManager obj) {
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
        app_coreJNI.delete_WorkspacesManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * The slot's handle and its Java wrapper are both passed. The result is an owning Connection, or
   * null.
   */
  public Connection bind_on_enter_workspace_slot(OnEnterWorkspaceSlot slot) {
    long cPtr = app_coreJNI.WorkspacesManager_bind_on_enter_workspace_slot(swigCPtr, this, OnEnterWorkspaceSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_leave_workspace_slot(OnLeaveWorkspaceSlot slot) {
    long cPtr = app_coreJNI.WorkspacesManager_bind_on_leave_workspace_slot(swigCPtr, this, OnLeaveWorkspaceSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  /**
   * Returns null when the native side yields no future.
   */
  public IFutureWorkspaces get_workspaces() {
    long cPtr = app_coreJNI.WorkspacesManager_get_workspaces(swigCPtr, this);
    return (cPtr == 0) ? null : new IFutureWorkspaces(cPtr, true);
  }

}
