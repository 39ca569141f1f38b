/*
 * Future wrapper whose result getters yield a Conference. It keeps its own native handle next to
 * the upcast one given to IFuture, and it makes the wait and get calls on its own handle.
 */
package com.app.core.generated;

public class IFutureConference extends IFuture {
  private transient long swigCPtr;

  public IFutureConference(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureConference_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureConference obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The native object is deleted here at most once. The ownership flag is cleared before
   * super.delete, so the base call only resets its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureConference(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Returns null for a 0 handle and otherwise a Conference that owns the native result, so each
   * call yields a separate wrapper to delete.
   */
  public Conference wait_result_data() {
    long cPtr = app_coreJNI.IFutureConference_wait_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new Conference(cPtr, true);
  }

  public Conference get_result_data() {
    long cPtr = app_coreJNI.IFutureConference_get_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new Conference(cPtr, true);
  }

  public Conference wait_result_data(int timeout_ms) {
    long cPtr = app_coreJNI.IFutureConference_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms);
    return (cPtr == 0) ? null : new Conference(cPtr, true);
  }

}
