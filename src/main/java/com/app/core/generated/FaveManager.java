/*
 * Favourite sticker packs: getFave fetches them as a future, markFaveAndFetch marks one pack and
 * returns a future, markFave passes a pack and flag with no result, and setFaveOrder sends an
 * order as a StickerPacks list. Each argument is passed as handle plus object.
 */
package com.app.core.generated;

public class FaveManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FaveManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FaveManager obj) {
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
        app_coreJNI.delete_FaveManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public IFutureStickerPacks getFave() {
    long cPtr = app_coreJNI.FaveManager_getFave(swigCPtr, this);
    return (cPtr == 0) ? null : new IFutureStickerPacks(cPtr, true);
  }

  public IFuture markFaveAndFetch(StickerPack pack) {
    long cPtr = app_coreJNI.FaveManager_markFaveAndFetch(swigCPtr, this, StickerPack.getCPtr(pack), pack);
    // Unlike markFave, this takes no flag and returns an IFuture, null for a zero handle.
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public void markFave(StickerPack pack, boolean fave) {
    // The boolean is passed as given; nothing comes back to confirm the change.
    app_coreJNI.FaveManager_markFave(swigCPtr, this, StickerPack.getCPtr(pack), pack, fave);
  }

  public void setFaveOrder(StickerPacks order) {
    app_coreJNI.FaveManager_setFaveOrder(swigCPtr, this, StickerPacks.getCPtr(order), order);
  }

}
