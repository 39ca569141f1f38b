/*
 * Manages hub folders held in native code: it lists them, creates, changes and deletes them, reads
 * and sets their order, and hands out a HubsInFoldersManager for folder membership. Enum arguments
 * travel as their swigValue() ints and collections as vector pointers. Pointer-returning calls
 * wrap a nonzero result as owned and give null for zero.
 */
package com.app.core.generated;

public class HubFoldersManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HubFoldersManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HubFoldersManager obj) {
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
        app_coreJNI.delete_HubFoldersManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public HubsInFoldersManager getHubsManager() {
    long cPtr = app_coreJNI.HubFoldersManager_getHubsManager(swigCPtr, this);
    // A zero pointer yields null; otherwise the returned wrapper owns its native object.
    return (cPtr == 0) ? null : new HubsInFoldersManager(cPtr, true);
  }

  public VectorHubFolder getHubFolders() {
    return new VectorHubFolder(app_coreJNI.HubFoldersManager_getHubFolders(swigCPtr, this), true);
  }

  public HubFolder createHubFolder(String name, HubFolderIcon icon, VectorHubs hubs, VectorHubTypes types, boolean only_unread) {
    // icon must be non-null since swigValue() is called on it; null hubs or types reach native
    // code as pointer 0.
    long cPtr = app_coreJNI.HubFoldersManager_createHubFolder(swigCPtr, this, name, icon.swigValue(), VectorHubs.getCPtr(hubs), hubs, VectorHubTypes.getCPtr(types), types, only_unread);
    return (cPtr == 0) ? null : new HubFolder(cPtr, true);
  }

  public void changeFolder(HubFolder folder, String name, HubFolderIcon icon, VectorHubTypes types, boolean only_unread) {
    // Unlike createHubFolder, no hubs are passed here; membership changes go through the
    // HubsInFoldersManager from getHubsManager.
    app_coreJNI.HubFoldersManager_changeFolder(swigCPtr, this, HubFolder.getCPtr(folder), folder, name, icon.swigValue(), VectorHubTypes.getCPtr(types), types, only_unread);
  }

  public void deleteHubFolder(HubFolder folder) {
    app_coreJNI.HubFoldersManager_deleteHubFolder(swigCPtr, this, HubFolder.getCPtr(folder), folder);
  }

  public VectorHubFolder getOrderOfHubFolders() {
    return new VectorHubFolder(app_coreJNI.HubFoldersManager_getOrderOfHubFolders(swigCPtr, this), true);
  }

  public void setOrderOfHubFolders(VectorHubFolder order) {
    // Pairs with getOrderOfHubFolders: read the order, rearrange the returned VectorHubFolder, and
    // pass it back here.
    app_coreJNI.HubFoldersManager_setOrderOfHubFolders(swigCPtr, this, VectorHubFolder.getCPtr(order), order);
  }

  public Connection bind_on_hub_folder_added_slot(OnHubFolderSlot slot) {
    long cPtr = app_coreJNI.HubFoldersManager_bind_on_hub_folder_added_slot(swigCPtr, this, OnHubFolderSlot.getCPtr(slot), slot);
    // The Connection is owned by its wrapper; null comes back when native code returns 0.
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

}
