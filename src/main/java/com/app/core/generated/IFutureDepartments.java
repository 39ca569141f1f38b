/*
 * Future wrapper whose result is a VectorDepartments. Unlike the pointer-returning futures, these
 * getters never check for a 0 handle, so the caller always receives a vector object that owns
 * whatever the native side returned.
 */
package com.app.core.generated;

public class IFutureDepartments extends IFuture {
  private transient long swigCPtr;

  public IFutureDepartments(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureDepartments_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureDepartments obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Same two-step release as the other future subclasses: the subclass handle first, then
   * IFuture's upcast handle through super.delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureDepartments(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public VectorDepartments wait_result_data() {
    return new VectorDepartments(app_coreJNI.IFutureDepartments_wait_result_data__SWIG_0(swigCPtr, this), true);
  }

  public VectorDepartments get_result_data() {
    return new VectorDepartments(app_coreJNI.IFutureDepartments_get_result_data__SWIG_0(swigCPtr, this), true);
  }

  /**
   * Forwards timeout_ms unchanged and wraps the returned vector handle as owned.
   */
  public VectorDepartments wait_result_data(int timeout_ms) {
    return new VectorDepartments(app_coreJNI.IFutureDepartments_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms), true);
  }

}
