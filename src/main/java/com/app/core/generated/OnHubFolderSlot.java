/*
 * Links a callback that receives a HubFolder to app_coreJNI. The constructor allocates and
 * connects the handle, and handle() sends the folder's handle plus the object.
 * swigReleaseOwnership hands off the duty to free the handle, after which delete() only zeroes
 * swigCPtr.
 */
package com.app.core.generated;

public class OnHubFolderSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnHubFolderSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnHubFolderSlot obj) {
    // A null wrapper maps to handle 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // For example, after swigReleaseOwnership() the flag is false, so this branch is skipped and
      // only swigCPtr is reset.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnHubFolderSlot(swigCPtr);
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
    app_coreJNI.OnHubFolderSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnHubFolderSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(HubFolder folder) {
    app_coreJNI.OnHubFolderSlot_handle(swigCPtr, this, HubFolder.getCPtr(folder), folder);
  }

  public OnHubFolderSlot() {
    this(app_coreJNI.new_OnHubFolderSlot(), true);
    app_coreJNI.OnHubFolderSlot_director_connect(this, swigCPtr, true, true);
  }
}
