/*
 * Controls one call held in native code: start, accept, hang up, hold and mute act on it, and the
 * getters read its hub id, direction, video flag, status and per-recipient states. Status values
 * arrive as ints and are mapped by CallStatus.swigToEnum and CallHoldStatus.swigToEnum.
 */
package com.app.core.generated;

public class ICall {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ICall(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ICall obj) {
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
        app_coreJNI.delete_ICall(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String hub_id() {
    return app_coreJNI.ICall_hub_id(swigCPtr, this);
  }

  public void start() {
    app_coreJNI.ICall_start(swigCPtr, this);
  }

  public void accept() {
    app_coreJNI.ICall_accept(swigCPtr, this);
  }

  public void hangup() {
    app_coreJNI.ICall_hangup(swigCPtr, this);
  }

  public void hold(boolean on) {
    // The boolean goes to native code unchanged; this wrapper keeps no hold or mute state of its
    // own.
    app_coreJNI.ICall_hold(swigCPtr, this, on);
  }

  public void mute(boolean on) {
    app_coreJNI.ICall_mute(swigCPtr, this, on);
  }

  public boolean is_video() {
    return app_coreJNI.ICall_is_video(swigCPtr, this);
  }

  public boolean is_incoming() {
    return app_coreJNI.ICall_is_incoming(swigCPtr, this);
  }

  public CallStatus get_status() {
    return CallStatus.swigToEnum(app_coreJNI.ICall_get_status(swigCPtr, this));
  }

  public CallHoldStatus get_hold_status() {
    return CallHoldStatus.swigToEnum(app_coreJNI.ICall_get_hold_status(swigCPtr, this));
  }

  public MapStringRecipientState get_recipients_states() {
    return new MapStringRecipientState(app_coreJNI.ICall_get_recipients_states(swigCPtr, this), true);
  }

  public RtpInfo get_rtp_info() {
    long cPtr = app_coreJNI.ICall_get_rtp_info(swigCPtr, this);
    // A zero pointer yields null; otherwise the RtpInfo wrapper owns its native object.
    return (cPtr == 0) ? null : new RtpInfo(cPtr, true);
  }

  public void set_surfaces(SurfacesMap surfaces) {
    // surfaces is sent by pointer, and null becomes pointer 0.
    app_coreJNI.ICall_set_surfaces(swigCPtr, this, SurfacesMap.getCPtr(surfaces), surfaces);
  }

}
