/*
 * Creates a native hub search list, either empty or from a VectorHubs; both constructors own the
 * object they create, so delete() or finalize() releases it.
 */
package com.app.core.generated;

public class HubSearchList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HubSearchList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HubSearchList obj) {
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
        app_coreJNI.delete_HubSearchList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public HubSearchList() {
    this(app_coreJNI.new_HubSearchList__SWIG_0(), true);
  }

  public HubSearchList(VectorHubs hubs) {
    // A null hubs is sent as pointer 0 rather than rejected here.
    this(app_coreJNI.new_HubSearchList__SWIG_1(VectorHubs.getCPtr(hubs), hubs), true);
  }

}
