/*
 * Future wrapper whose results are VectorMessageActivities objects. Each getter wraps the native
 * handle as owned without a 0 check, so it never returns null. IFuture, which holds the upcast
 * handle, supplies the waiting, state and completion-slot methods.
 */
package com.app.core.generated;

public class IFutureMessageActivitiesList extends IFuture {
  private transient long swigCPtr;

  public IFutureMessageActivitiesList(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureMessageActivitiesList_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureMessageActivitiesList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native delete, then defers to IFuture, which finds ownership false
   * and only zeroes its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureMessageActivitiesList(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public VectorMessageActivities wait_result_data() {
    return new VectorMessageActivities(app_coreJNI.IFutureMessageActivitiesList_wait_result_data__SWIG_0(swigCPtr, this), true);
  }

  public VectorMessageActivities get_result_data() {
    return new VectorMessageActivities(app_coreJNI.IFutureMessageActivitiesList_get_result_data__SWIG_0(swigCPtr, this), true);
  }

  /**
   * Timed variant of wait_result_data. timeout_ms is forwarded unchanged.
   */
  public VectorMessageActivities wait_result_data(int timeout_ms) {
    return new VectorMessageActivities(app_coreJNI.IFutureMessageActivitiesList_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms), true);
  }

}
