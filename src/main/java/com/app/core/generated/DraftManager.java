/*
 * Reads, stores and resets drafts keyed by Hub: getDraft returns one, setDraft stores a Draft,
 * resetDraft clears the hub's entry. Every argument goes to app_coreJNI as handle plus object.
 */
package com.app.core.generated;

public class DraftManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DraftManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DraftManager obj) {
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
        app_coreJNI.delete_DraftManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Draft getDraft(Hub hub) {
    long cPtr = app_coreJNI.DraftManager_getDraft(swigCPtr, this, Hub.getCPtr(hub), hub);
    // Null for a zero handle, so callers must check before use.
    return (cPtr == 0) ? null : new Draft(cPtr, true);
  }

  public void setDraft(Hub hub, Draft draft) {
    // A null draft is sent as handle zero by Draft.getCPtr; how that is treated is decided in
    // app_coreJNI.
    app_coreJNI.DraftManager_setDraft(swigCPtr, this, Hub.getCPtr(hub), hub, Draft.getCPtr(draft), draft);
  }

  public void resetDraft(Hub hub) {
    app_coreJNI.DraftManager_resetDraft(swigCPtr, this, Hub.getCPtr(hub), hub);
  }

}
