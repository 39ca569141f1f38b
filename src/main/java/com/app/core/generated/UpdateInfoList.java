/*
 * Wraps a list of update entries, with flags for forced, optional and skippable updates. Unlike
 * StickerPacks it is not a java.util.List: callers walk it with size and get, and get wraps each
 * entry as a new owning UpdateInfo.
 */
package com.app.core.generated;

public class UpdateInfoList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public UpdateInfoList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UpdateInfoList obj) {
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
        app_coreJNI.delete_UpdateInfoList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public boolean isForceUpdate() {
    return app_coreJNI.UpdateInfoList_isForceUpdate(swigCPtr, this);
  }

  public boolean isOptionalUpdate() {
    return app_coreJNI.UpdateInfoList_isOptionalUpdate(swigCPtr, this);
  }

  public boolean hasUpdates() {
    return app_coreJNI.UpdateInfoList_hasUpdates(swigCPtr, this);
  }

  public boolean canSkip() {
    return app_coreJNI.UpdateInfoList_canSkip(swigCPtr, this);
  }

  public int size() {
    return app_coreJNI.UpdateInfoList_size(swigCPtr, this);
  }

  /**
   * Returns null on a zero handle. No bounds check is made on this side, so the index goes to
   * app_coreJNI as given.
   */
  public UpdateInfo get(int index) {
    long cPtr = app_coreJNI.UpdateInfoList_get(swigCPtr, this, index);
    return (cPtr == 0) ? null : new UpdateInfo(cPtr, true);
  }

  /**
   * Hands over the VectorUpdateInfo by its handle; null is sent as 0.
   */
  public void setUpdates(VectorUpdateInfo updates) {
    app_coreJNI.UpdateInfoList_setUpdates(swigCPtr, this, VectorUpdateInfo.getCPtr(updates), updates);
  }

}
