/*
 * Future wrapper that resolves to an UpdateInfoList and returns null when the native result handle
 * is 0. Its own handle serves the three result calls, while IFuture holds the upcast handle for
 * state checks, cancel and completion slots.
 */
package com.app.core.generated;

public class IFutureUpdateInfoList extends IFuture {
  private transient long swigCPtr;

  public IFutureUpdateInfoList(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureUpdateInfoList_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureUpdateInfoList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: ownership is dropped before the native delete, and super.delete
   * then only zeroes the base handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureUpdateInfoList(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public UpdateInfoList wait_result_data() {
    long cPtr = app_coreJNI.IFutureUpdateInfoList_wait_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new UpdateInfoList(cPtr, true);
  }

  public UpdateInfoList get_result_data() {
    long cPtr = app_coreJNI.IFutureUpdateInfoList_get_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new UpdateInfoList(cPtr, true);
  }

  /**
   * Timed form. Null here means the native call returned handle 0.
   */
  public UpdateInfoList wait_result_data(int timeout_ms) {
    long cPtr = app_coreJNI.IFutureUpdateInfoList_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms);
    return (cPtr == 0) ? null : new UpdateInfoList(cPtr, true);
  }

}
