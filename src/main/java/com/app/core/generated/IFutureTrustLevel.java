/*
 * Future wrapper that resolves to a TrustLevelConst, converted from the native int by swigToEnum.
 * Because the result is an enum constant, only the future's own native object needs freeing,
 * through delete or finalize.
 */
package com.app.core.generated;

public class IFutureTrustLevel extends IFuture {
  private transient long swigCPtr;

  public IFutureTrustLevel(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureTrustLevel_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureTrustLevel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Same release order as the other futures: the subclass native object first, then IFuture's
   * handle reset by super.delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureTrustLevel(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public TrustLevelConst wait_result_data() {
    return TrustLevelConst.swigToEnum(app_coreJNI.IFutureTrustLevel_wait_result_data__SWIG_0(swigCPtr, this));
  }

  /**
   * Maps the native int to a TrustLevelConst constant.
   */
  public TrustLevelConst get_result_data() {
    return TrustLevelConst.swigToEnum(app_coreJNI.IFutureTrustLevel_get_result_data__SWIG_0(swigCPtr, this));
  }

  public TrustLevelConst wait_result_data(int timeout_ms) {
    return TrustLevelConst.swigToEnum(app_coreJNI.IFutureTrustLevel_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms));
  }

}
