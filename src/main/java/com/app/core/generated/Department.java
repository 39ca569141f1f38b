/*
 * Read-only department record whose String id and name are fetched from app_coreJNI on every call.
 * No constructor creates a record: instances wrap a handle supplied elsewhere, with ownership
 * chosen by whoever constructs the wrapper.
 */
package com.app.core.generated;

public class Department {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Department(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Department obj) {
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
        app_coreJNI.delete_Department(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String getId() {
    return app_coreJNI.Department_getId(swigCPtr, this);
  }

  public String getName() {
    return app_coreJNI.Department_getName(swigCPtr, this);
  }

}
