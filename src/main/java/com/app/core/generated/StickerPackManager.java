/*
 * Wraps the sticker pack manager handle. Each query returns a fresh owning wrapper, or null when
 * app_coreJNI returns handle 0: getLocal and getRemote yield IFutureStickerPacks, fetchPreview
 * yields an IFuture for one pack, and getFaveManager yields a FaveManager. set_stickers hands over
 * a whole StickerPacks list by its handle.
 */
package com.app.core.generated;

public class StickerPackManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public StickerPackManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StickerPackManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The method is synchronized, so two threads, such as a caller and the finalizer, cannot both
   * pass the ownership check and free the handle twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_StickerPackManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public FaveManager getFaveManager() {
    long cPtr = app_coreJNI.StickerPackManager_getFaveManager(swigCPtr, this);
    return (cPtr == 0) ? null : new FaveManager(cPtr, true);
  }

  public IFutureStickerPacks getLocal() {
    long cPtr = app_coreJNI.StickerPackManager_getLocal(swigCPtr, this);
    return (cPtr == 0) ? null : new IFutureStickerPacks(cPtr, true);
  }

  public IFutureStickerPacks getRemote() {
    long cPtr = app_coreJNI.StickerPackManager_getRemote(swigCPtr, this);
    return (cPtr == 0) ? null : new IFutureStickerPacks(cPtr, true);
  }

  /**
   * A null pack is sent as handle 0.
   */
  public IFuture fetchPreview(StickerPack pack) {
    long cPtr = app_coreJNI.StickerPackManager_fetchPreview(swigCPtr, this, StickerPack.getCPtr(pack), pack);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public void set_stickers(StickerPacks packs) {
    app_coreJNI.StickerPackManager_set_stickers(swigCPtr, this, StickerPacks.getCPtr(packs), packs);
  }

}
