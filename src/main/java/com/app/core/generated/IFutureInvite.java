/*
 * Future wrapper that produces an Invite, with the same null-on-0 rule as the other
 * pointer-returning futures. The constructor converts the handle for IFuture through app_coreJNI
 * and keeps the unconverted one for the Invite-specific calls.
 */
package com.app.core.generated;

public class IFutureInvite extends IFuture {
  private transient long swigCPtr;

  public IFutureInvite(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureInvite_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureInvite obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so two threads calling delete, or delete racing finalize, cannot both pass the
   * ownership check.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureInvite(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public Invite wait_result_data() {
    long cPtr = app_coreJNI.IFutureInvite_wait_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new Invite(cPtr, true);
  }

  public Invite get_result_data() {
    long cPtr = app_coreJNI.IFutureInvite_get_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new Invite(cPtr, true);
  }

  /**
   * The caller owns the returned Invite. Null means the native side returned 0.
   */
  public Invite wait_result_data(int timeout_ms) {
    long cPtr = app_coreJNI.IFutureInvite_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms);
    return (cPtr == 0) ? null : new Invite(cPtr, true);
  }

}
