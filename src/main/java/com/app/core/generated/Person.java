/*
 * Exposes a native person record through getters: six strings read straight from native code, and
 * two vectors of users and participations. Each vector getter wraps a fresh native vector that the
 * returned object owns.
 */
package com.app.core.generated;

public class Person {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Person(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Person obj) {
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
        app_coreJNI.delete_Person(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String getId() {
    return app_coreJNI.Person_getId(swigCPtr, this);
  }

  public String getName() {
    return app_coreJNI.Person_getName(swigCPtr, this);
  }

  public String getPatronymic() {
    return app_coreJNI.Person_getPatronymic(swigCPtr, this);
  }

  public String getLastName() {
    return app_coreJNI.Person_getLastName(swigCPtr, this);
  }

  public String getEmail() {
    return app_coreJNI.Person_getEmail(swigCPtr, this);
  }

  public String getPhone() {
    return app_coreJNI.Person_getPhone(swigCPtr, this);
  }

  public VectorPersonUsers getUsers() {
    // ownership true means that the VectorPersonUsers frees its native vector, separately from
    // this Person.
    return new VectorPersonUsers(app_coreJNI.Person_getUsers(swigCPtr, this), true);
  }

  public VectorParticipations getParticipations() {
    // Like getUsers, each call yields a new owned vector, so calling twice gives two objects to
    // free.
    return new VectorParticipations(app_coreJNI.Person_getParticipations(swigCPtr, this), true);
  }

}
