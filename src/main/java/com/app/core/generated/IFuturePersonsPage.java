/*
 * Future wrapper that resolves to a PersonsPage, returned by IRecipientRegistryAPI.get_persons.
 * The result getters turn a 0 native handle into null and any other handle into an owning
 * PersonsPage; the base IFuture keeps the upcast handle for state and cancellation.
 */
package com.app.core.generated;

public class IFuturePersonsPage extends IFuture {
  private transient long swigCPtr;

  public IFuturePersonsPage(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFuturePersonsPage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFuturePersonsPage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Deletes the native object only while it is owned, clearing the flag first so super.delete
   * skips a second native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFuturePersonsPage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public PersonsPage wait_result_data() {
    long cPtr = app_coreJNI.IFuturePersonsPage_wait_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new PersonsPage(cPtr, true);
  }

  public PersonsPage get_result_data() {
    long cPtr = app_coreJNI.IFuturePersonsPage_get_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new PersonsPage(cPtr, true);
  }

  /**
   * The timeout is forwarded unchanged to the native wait.
   */
  public PersonsPage wait_result_data(int timeout_ms) {
    long cPtr = app_coreJNI.IFuturePersonsPage_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms);
    return (cPtr == 0) ? null : new PersonsPage(cPtr, true);
  }

}
