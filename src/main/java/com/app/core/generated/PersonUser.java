/*
 * Wraps a native record holding an ether id string and a device type string, both read from native
 * code on each call. The ownership flag decides whether delete frees the native object or only
 * drops the pointer.
 */
package com.app.core.generated;

public class PersonUser {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PersonUser(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonUser obj) {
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
        app_coreJNI.delete_PersonUser(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String getEtherId() {
    return app_coreJNI.PersonUser_getEtherId(swigCPtr, this);
  }

  public String getDeviceType() {
    return app_coreJNI.PersonUser_getDeviceType(swigCPtr, this);
  }

}
