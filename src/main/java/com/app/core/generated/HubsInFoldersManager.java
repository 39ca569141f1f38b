/*
 * Changes which hubs belong to a hub folder in native code, and for one Hub reports the folders
 * that contain it. Each call sends the folder, hub and vector arguments by pointer, with the Java
 * wrappers alongside.
 */
package com.app.core.generated;

public class HubsInFoldersManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HubsInFoldersManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HubsInFoldersManager obj) {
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
        app_coreJNI.delete_HubsInFoldersManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorHubFolder getFolders(Hub hub) {
    // The returned VectorHubFolder owns its native object; a null hub is sent as pointer 0.
    return new VectorHubFolder(app_coreJNI.HubsInFoldersManager_getFolders(swigCPtr, this, Hub.getCPtr(hub), hub), true);
  }

  public void addHubsToFolder(HubFolder folder, VectorHubs hubs) {
    // The three mutators share one shape, a target folder and a VectorHubs both sent by pointer,
    // and a null folder or hubs becomes pointer 0.
    app_coreJNI.HubsInFoldersManager_addHubsToFolder(swigCPtr, this, HubFolder.getCPtr(folder), folder, VectorHubs.getCPtr(hubs), hubs);
  }

  public void removeHubsFromFolder(HubFolder folder, VectorHubs hubs) {
    app_coreJNI.HubsInFoldersManager_removeHubsFromFolder(swigCPtr, this, HubFolder.getCPtr(folder), folder, VectorHubs.getCPtr(hubs), hubs);
  }

  public void setHubsToFolder(HubFolder folder, VectorHubs hubs) {
    app_coreJNI.HubsInFoldersManager_setHubsToFolder(swigCPtr, this, HubFolder.getCPtr(folder), folder, VectorHubs.getCPtr(hubs), hubs);
  }

}
