/*
 * Future wrapper that resolves to a Hub and returns null when the native result handle is 0. The
 * upcast handle passed to IFuture drives waiting, state and cancel, while this class's own handle
 * drives the result calls.
 */
package com.app.core.generated;

public class IFutureHub extends IFuture {
  private transient long swigCPtr;

  public IFutureHub(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureHub_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureHub obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is shared with IFuture and set to false here first, so the base delete
   * never frees the same native object again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureHub(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public Hub wait_result_data() {
    long cPtr = app_coreJNI.IFutureHub_wait_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new Hub(cPtr, true);
  }

  /**
   * Each call creates a new owning Hub, so repeated calls give distinct wrappers.
   */
  public Hub get_result_data() {
    long cPtr = app_coreJNI.IFutureHub_get_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new Hub(cPtr, true);
  }

  public Hub wait_result_data(int timeout_ms) {
    long cPtr = app_coreJNI.IFutureHub_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms);
    return (cPtr == 0) ? null : new Hub(cPtr, true);
  }

}
