/*
 * Base wrapper for a native asynchronous operation: every method forwards the held handle, plus
 * this object, to app_coreJNI. Callers poll with try_wait or the is_* queries, read the state as a
 * FutureState, or bind a slot for completion; the typed subclasses add result getters on top. The
 * ownership set by the constructor or by swigSetCMemOwn decides whether delete frees the native
 * object.
 */
package com.app.core.generated;

public class IFuture {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IFuture(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFuture obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the handle is zeroed after the first pass, so a later call from
   * finalize or from a subclass does nothing native.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFuture(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public void cancel() {
    app_coreJNI.IFuture_cancel(swigCPtr, this);
  }

  public boolean try_wait() {
    return app_coreJNI.IFuture_try_wait__SWIG_0(swigCPtr, this);
  }

  public boolean try_wait(int timeout_ms) {
    return app_coreJNI.IFuture_try_wait__SWIG_1(swigCPtr, this, timeout_ms);
  }

  public boolean is_complete() {
    return app_coreJNI.IFuture_is_complete(swigCPtr, this);
  }

  public boolean is_successful() {
    return app_coreJNI.IFuture_is_successful(swigCPtr, this);
  }

  public boolean is_failed() {
    return app_coreJNI.IFuture_is_failed(swigCPtr, this);
  }

  public boolean is_canceled() {
    return app_coreJNI.IFuture_is_canceled(swigCPtr, this);
  }

  public FutureState get_state() {
    // The native int is mapped to a FutureState constant by swigToEnum.
    return FutureState.swigToEnum(app_coreJNI.IFuture_get_state(swigCPtr, this));
  }

  public void rethrow_exception() {
    app_coreJNI.IFuture_rethrow_exception(swigCPtr, this);
  }

  /**
   * The returned Connection owns its native object. A null slot is passed as handle 0.
   */
  public Connection bind_on_complete_slot(OnChangedSlot slot) {
    long cPtr = app_coreJNI.IFuture_bind_on_complete_slot(swigCPtr, this, OnChangedSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

}
