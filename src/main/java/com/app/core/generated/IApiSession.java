/*
 * Fronts a native API session: it reports session and channel state as enums, wakes or suspends
 * traffic, starts asynchronous operations that return future wrappers, and registers listeners for
 * login, channel, session and active-request changes. Every pointer-returning method wraps a
 * nonzero result as owned and returns null for zero, so callers check each result before use.
 */
package com.app.core.generated;

public class IApiSession {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IApiSession(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IApiSession obj) {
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
        app_coreJNI.delete_IApiSession(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public SessionState get_session_state() {
    return SessionState.swigToEnum(app_coreJNI.IApiSession_get_session_state(swigCPtr, this));
  }

  public ChannelState get_channel_state() {
    return ChannelState.swigToEnum(app_coreJNI.IApiSession_get_channel_state(swigCPtr, this));
  }

  public void awake() {
    app_coreJNI.IApiSession_awake(swigCPtr, this);
  }

  public void suspend_requests_and_responses(boolean suspend) {
    app_coreJNI.IApiSession_suspend_requests_and_responses(swigCPtr, this, suspend);
  }

  public IFuture close_channel() {
    long cPtr = app_coreJNI.IApiSession_close_channel(swigCPtr, this);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public IFuture register_by_invite(String invite_code) {
    // invite_code is passed through as a Java string; no emptiness or null check is made on this
    // side.
    long cPtr = app_coreJNI.IApiSession_register_by_invite(swigCPtr, this, invite_code);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public EmailLoginApi get_email_login_api() {
    long cPtr = app_coreJNI.IApiSession_get_email_login_api(swigCPtr, this);
    return (cPtr == 0) ? null : new EmailLoginApi(cPtr, true);
  }

  public IFutureUpdateInfoList get_updates_for_arch(String app_name, String os, String language, int limit, String arch) {
    // Unlike the plain IFuture calls, this one returns a typed IFutureUpdateInfoList wrapper, and
    // limit is passed through unchecked.
    long cPtr = app_coreJNI.IApiSession_get_updates_for_arch(swigCPtr, this, app_name, os, language, limit, arch);
    return (cPtr == 0) ? null : new IFutureUpdateInfoList(cPtr, true);
  }

  public IFuture set_push_token(DeviceInfo info) {
    // A null info is sent as pointer 0.
    long cPtr = app_coreJNI.IApiSession_set_push_token(swigCPtr, this, DeviceInfo.getCPtr(info), info);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public Connection bind_on_login_successful_slot(OnChangedSlot slot) {
    long cPtr = app_coreJNI.IApiSession_bind_on_login_successful_slot(swigCPtr, this, OnChangedSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection set_on_channel_state_changed_slot(OnChannelStateChangesSlot slot) {
    long cPtr = app_coreJNI.IApiSession_set_on_channel_state_changed_slot(swigCPtr, this, OnChannelStateChangesSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_session_state_strict_changed_slot(OnSessionStateChangedSlot slot) {
    // This and the next binding take the same slot type, one named for strict and one for general
    // session state changes; what separates them is decided in native code.
    long cPtr = app_coreJNI.IApiSession_bind_on_session_state_strict_changed_slot(swigCPtr, this, OnSessionStateChangedSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_session_state_changed_slot(OnSessionStateChangedSlot slot) {
    long cPtr = app_coreJNI.IApiSession_bind_on_session_state_changed_slot(swigCPtr, this, OnSessionStateChangedSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_active_requests_changed_slot(OnSizeSlot slot) {
    long cPtr = app_coreJNI.IApiSession_bind_on_active_requests_changed_slot(swigCPtr, this, OnSizeSlot.getCPtr(slot), slot);
    // Both the slot's pointer and the slot itself are passed, so it stays reachable for the call;
    // a null slot becomes pointer 0.
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

}
