/*
 * Future wrapper whose results are VectorPersons; IRecipientRegistryAPI returns it from
 * get_persons_by_ether_id and search_persons. The getters always build an owning vector from the
 * native handle, even from a 0 handle.
 */
package com.app.core.generated;

public class IFuturePersons extends IFuture {
  private transient long swigCPtr;

  public IFuturePersons(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFuturePersons_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFuturePersons obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ends with both handles at 0, so later delete or finalize calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFuturePersons(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public VectorPersons wait_result_data() {
    return new VectorPersons(app_coreJNI.IFuturePersons_wait_result_data__SWIG_0(swigCPtr, this), true);
  }

  /**
   * Returns a new owning VectorPersons on every call.
   */
  public VectorPersons get_result_data() {
    return new VectorPersons(app_coreJNI.IFuturePersons_get_result_data__SWIG_0(swigCPtr, this), true);
  }

  public VectorPersons wait_result_data(int timeout_ms) {
    return new VectorPersons(app_coreJNI.IFuturePersons_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms), true);
  }

}
