/*
 * Future wrapper whose results come back as StickerPacks objects. The getters wrap the native
 * handle as owned with no 0 check, so they never return null. Waiting, state and cancel come from
 * IFuture through the upcast handle.
 */
package com.app.core.generated;

public class IFutureStickerPacks extends IFuture {
  private transient long swigCPtr;

  public IFutureStickerPacks(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureStickerPacks_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureStickerPacks obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object at most once and leaves both handles at 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureStickerPacks(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public StickerPacks wait_result_data() {
    return new StickerPacks(app_coreJNI.IFutureStickerPacks_wait_result_data__SWIG_0(swigCPtr, this), true);
  }

  public StickerPacks get_result_data() {
    return new StickerPacks(app_coreJNI.IFutureStickerPacks_get_result_data__SWIG_0(swigCPtr, this), true);
  }

  /**
   * Forwards timeout_ms unchanged to the native wait call.
   */
  public StickerPacks wait_result_data(int timeout_ms) {
    return new StickerPacks(app_coreJNI.IFutureStickerPacks_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms), true);
  }

}
