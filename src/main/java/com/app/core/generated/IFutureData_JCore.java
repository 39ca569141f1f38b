/*
 * Future wrapper that resolves to a JCore object. The three result methods share one pattern: a
 * native call, then null for a 0 handle or an owning JCore otherwise. State and cancellation come
 * from IFuture through the upcast handle.
 */
package com.app.core.generated;

public class IFutureData_JCore extends IFuture {
  private transient long swigCPtr;

  public IFutureData_JCore(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureData_JCore_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureData_JCore obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * After this runs both handles are 0, so finalize calling delete again does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureData_JCore(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public JCore wait_result_data() {
    long cPtr = app_coreJNI.IFutureData_JCore_wait_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new JCore(cPtr, true);
  }

  public JCore get_result_data() {
    long cPtr = app_coreJNI.IFutureData_JCore_get_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new JCore(cPtr, true);
  }

  /**
   * Forwards timeout_ms unchanged to the native wait call.
   */
  public JCore wait_result_data(int timeout_ms) {
    long cPtr = app_coreJNI.IFutureData_JCore_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms);
    return (cPtr == 0) ? null : new JCore(cPtr, true);
  }

}
