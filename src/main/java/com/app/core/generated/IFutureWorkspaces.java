/*
 * Future wrapper whose results are VectorWorkspaces. The getters always construct an owning vector
 * from the native handle, so callers get a non-null object to delete. IFuture supplies waiting,
 * state and cancellation through the upcast handle.
 */
package com.app.core.generated;

public class IFutureWorkspaces extends IFuture {
  private transient long swigCPtr;

  public IFutureWorkspaces(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureWorkspaces_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureWorkspaces obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Releases the subclass handle, then the base handle, freeing the native object once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureWorkspaces(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public VectorWorkspaces wait_result_data() {
    return new VectorWorkspaces(app_coreJNI.IFutureWorkspaces_wait_result_data__SWIG_0(swigCPtr, this), true);
  }

  /**
   * Each call gives a new owning vector.
   */
  public VectorWorkspaces get_result_data() {
    return new VectorWorkspaces(app_coreJNI.IFutureWorkspaces_get_result_data__SWIG_0(swigCPtr, this), true);
  }

  public VectorWorkspaces wait_result_data(int timeout_ms) {
    return new VectorWorkspaces(app_coreJNI.IFutureWorkspaces_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms), true);
  }

}
