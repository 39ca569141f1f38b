/*
 * Future wrapper that resolves to a RemoteInvitesList. It follows the pointer-returning pattern: a
 * 0 result handle yields null, and any other handle yields an owning RemoteInvitesList. The
 * constructor passes an upcast handle to IFuture and keeps the original, and delete releases both
 * in order.
 */
package com.app.core.generated;

public class IFutureRemoteInvitesList extends IFuture {
  private transient long swigCPtr;

  public IFutureRemoteInvitesList(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureRemoteInvitesList_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureRemoteInvitesList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag lives in IFuture. Clearing it here before calling super.delete keeps the
   * native delete to one call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureRemoteInvitesList(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public RemoteInvitesList wait_result_data() {
    long cPtr = app_coreJNI.IFutureRemoteInvitesList_wait_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new RemoteInvitesList(cPtr, true);
  }

  /**
   * Each call returns a fresh owning wrapper or null.
   */
  public RemoteInvitesList get_result_data() {
    long cPtr = app_coreJNI.IFutureRemoteInvitesList_get_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new RemoteInvitesList(cPtr, true);
  }

  public RemoteInvitesList wait_result_data(int timeout_ms) {
    long cPtr = app_coreJNI.IFutureRemoteInvitesList_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms);
    return (cPtr == 0) ? null : new RemoteInvitesList(cPtr, true);
  }

}
