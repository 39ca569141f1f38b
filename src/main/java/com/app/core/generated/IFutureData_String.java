/*
 * Future wrapper whose result is a Java String returned directly by app_coreJNI, so it owns
 * nothing extra. It keeps a subclass handle for the result calls and lets IFuture manage the
 * upcast handle.
 */
package com.app.core.generated;

public class IFutureData_String extends IFuture {
  private transient long swigCPtr;

  public IFutureData_String(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureData_String_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureData_String obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The native delete happens at most once: the flag is cleared before the call, and super.delete
   * then only resets the base handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureData_String(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String wait_result_data() {
    return app_coreJNI.IFutureData_String_wait_result_data__SWIG_0(swigCPtr, this);
  }

  public String get_result_data() {
    return app_coreJNI.IFutureData_String_get_result_data__SWIG_0(swigCPtr, this);
  }

  public String wait_result_data(int timeout_ms) {
    return app_coreJNI.IFutureData_String_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms);
  }

}
