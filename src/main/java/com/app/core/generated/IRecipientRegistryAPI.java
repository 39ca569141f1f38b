/*
 * Client for a native recipient registry: each request takes an argument wrapper, passes its
 * handle through app_coreJNI and returns a typed future wrapper. get_persons yields an
 * IFuturePersonsPage, get_persons_by_ether_id and search_persons yield IFuturePersons, and
 * search_departments yields IFutureDepartments. Each returned future owns its native object, so
 * callers wait on it or read it and then delete it.
 */
package com.app.core.generated;

public class IRecipientRegistryAPI {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IRecipientRegistryAPI(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IRecipientRegistryAPI obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete and the handle is zeroed after it, so finalize
   * calling delete again does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IRecipientRegistryAPI(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * A null arg is passed as handle 0. A 0 result handle returns null instead of a future.
   */
  public IFuturePersonsPage get_persons(GetPersonsRequestArg arg) {
    long cPtr = app_coreJNI.IRecipientRegistryAPI_get_persons(swigCPtr, this, GetPersonsRequestArg.getCPtr(arg), arg);
    return (cPtr == 0) ? null : new IFuturePersonsPage(cPtr, true);
  }

  public IFuturePersons get_persons_by_ether_id(GetPersonsByEtherIdRequestArg arg) {
    long cPtr = app_coreJNI.IRecipientRegistryAPI_get_persons_by_ether_id(swigCPtr, this, GetPersonsByEtherIdRequestArg.getCPtr(arg), arg);
    return (cPtr == 0) ? null : new IFuturePersons(cPtr, true);
  }

  public IFuturePersons search_persons(SearchPersonsRequestArg arg) {
    long cPtr = app_coreJNI.IRecipientRegistryAPI_search_persons(swigCPtr, this, SearchPersonsRequestArg.getCPtr(arg), arg);
    return (cPtr == 0) ? null : new IFuturePersons(cPtr, true);
  }

  /**
   * Same argument and null rules as get_persons.
   */
  public IFutureDepartments search_departments(SearchDepartmentsRequestArg arg) {
    long cPtr = app_coreJNI.IRecipientRegistryAPI_search_departments(swigCPtr, this, SearchDepartmentsRequestArg.getCPtr(arg), arg);
    return (cPtr == 0) ? null : new IFutureDepartments(cPtr, true);
  }

}
