/*
 * Wraps a sticker pack handle. Enum values cross to app_coreJNI as ints: the constructor sends
 * type.swigValue(), and getType and getState map the returned int back through swigToEnum.
 * Stickers come back as an owning VectorStickers wrapper.
 */
package com.app.core.generated;

public class StickerPack {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public StickerPack(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StickerPack obj) {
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
        app_coreJNI.delete_StickerPack(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * A null type throws NullPointerException while the argument is evaluated, before any handle is
   * created.
   */
  public StickerPack(String id, String name, StickerPackType type) {
    this(app_coreJNI.new_StickerPack(id, name, type.swigValue()), true);
  }

  public String getId() {
    return app_coreJNI.StickerPack_getId(swigCPtr, this);
  }

  public String getName() {
    return app_coreJNI.StickerPack_getName(swigCPtr, this);
  }

  /**
   * If app_coreJNI returns an int with no matching StickerPackType, swigToEnum throws
   * IllegalArgumentException.
   */
  public StickerPackType getType() {
    return StickerPackType.swigToEnum(app_coreJNI.StickerPack_getType(swigCPtr, this));
  }

  public StickerPackState getState() {
    return StickerPackState.swigToEnum(app_coreJNI.StickerPack_getState(swigCPtr, this));
  }

  public VectorStickers getStickers() {
    return new VectorStickers(app_coreJNI.StickerPack_getStickers(swigCPtr, this), true);
  }

  public boolean isFave() {
    return app_coreJNI.StickerPack_isFave(swigCPtr, this);
  }

  /**
   * A null sticker is sent as handle 0.
   */
  public void addSticker(Sticker sticker) {
    app_coreJNI.StickerPack_addSticker(swigCPtr, this, Sticker.getCPtr(sticker), sticker);
  }

}
