/*
 * Future wrapper whose result is a QRVerificationOperationResult enum, mapped from the native int
 * by swigToEnum. No wrapper object comes back, so only this future itself needs deleting. Handles
 * and ownership work as in the other IFuture subclasses.
 */
package com.app.core.generated;

public class IFutureQRVerification extends IFuture {
  private transient long swigCPtr;

  public IFutureQRVerification(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureQRVerification_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureQRVerification obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Releases the subclass handle, then IFuture's. Each delete path checks the flag, so the native
   * object is freed once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureQRVerification(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * The int returned by app_coreJNI goes through swigToEnum; how an unknown value is treated
   * depends on that enum.
   */
  public QRVerificationOperationResult wait_result_data() {
    return QRVerificationOperationResult.swigToEnum(app_coreJNI.IFutureQRVerification_wait_result_data__SWIG_0(swigCPtr, this));
  }

  public QRVerificationOperationResult get_result_data() {
    return QRVerificationOperationResult.swigToEnum(app_coreJNI.IFutureQRVerification_get_result_data__SWIG_0(swigCPtr, this));
  }

  public QRVerificationOperationResult wait_result_data(int timeout_ms) {
    return QRVerificationOperationResult.swigToEnum(app_coreJNI.IFutureQRVerification_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms));
  }

}
