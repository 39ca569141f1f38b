/*
 * Wraps one native page of person results: getPersons returns the entries as an owned
 * VectorPersons, and getNext returns a string from the page. Each getter call goes to native code
 * again.
 */
package com.app.core.generated;

public class PersonsPage {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PersonsPage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonsPage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_PersonsPage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorPersons getPersons() {
    // Each call wraps a new native vector that the returned object owns and frees.
    return new VectorPersons(app_coreJNI.PersonsPage_getPersons(swigCPtr, this), true);
  }

  public String getNext() {
    return app_coreJNI.PersonsPage_getNext(swigCPtr, this);
  }

}
