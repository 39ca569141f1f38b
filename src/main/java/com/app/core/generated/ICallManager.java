/*
 * Starts and looks up calls in native code and lets listeners bind to call events. Every
 * call-returning method wraps a nonzero pointer in an owned ICall and returns null for zero, so
 * callers must check for null. Event bindings return owned Connection wrappers in the same way.
 */
package com.app.core.generated;

public class ICallManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ICallManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ICallManager obj) {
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
        app_coreJNI.delete_ICallManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Connection bind_on_incoming_call_slot(OnCallSlot slot) {
    // The same OnCallSlot type serves the incoming, missed and active call bindings, and each bind
    // returns its own Connection.
    long cPtr = app_coreJNI.ICallManager_bind_on_incoming_call_slot(swigCPtr, this, OnCallSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_call_missed_slot(OnCallSlot slot) {
    long cPtr = app_coreJNI.ICallManager_bind_on_call_missed_slot(swigCPtr, this, OnCallSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_recipient_status_changed_slot(OnCallRecipientStatusSlot slot) {
    long cPtr = app_coreJNI.ICallManager_bind_on_recipient_status_changed_slot(swigCPtr, this, OnCallRecipientStatusSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_active_call_slot(OnCallSlot slot) {
    long cPtr = app_coreJNI.ICallManager_bind_on_active_call_slot(swigCPtr, this, OnCallSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_rx_volume_timer_slot(OnCallMapStringIntSlot slot) {
    long cPtr = app_coreJNI.ICallManager_bind_on_rx_volume_timer_slot(swigCPtr, this, OnCallMapStringIntSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_recipients_states_changed_slot(OnCallRecipientsStatesSlot slot) {
    long cPtr = app_coreJNI.ICallManager_bind_on_recipients_states_changed_slot(swigCPtr, this, OnCallRecipientsStatesSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public ICall getActiveCall(String hub_id) {
    // Returns null when native code gives 0 for hub_id; each successful lookup creates a new
    // owning ICall wrapper.
    long cPtr = app_coreJNI.ICallManager_getActiveCall(swigCPtr, this, hub_id);
    return (cPtr == 0) ? null : new ICall(cPtr, true);
  }

  public ICall makeCall(String hub_id, VectorString recipients) {
    // makeCall, makeVideoCall, makeConferenceCall and enterInConference share one signature, a hub
    // id and a VectorString of recipients, with null recipients passed as pointer 0.
    long cPtr = app_coreJNI.ICallManager_makeCall(swigCPtr, this, hub_id, VectorString.getCPtr(recipients), recipients);
    return (cPtr == 0) ? null : new ICall(cPtr, true);
  }

  public ICall makeVideoCall(String hub_id, VectorString recipients) {
    long cPtr = app_coreJNI.ICallManager_makeVideoCall(swigCPtr, this, hub_id, VectorString.getCPtr(recipients), recipients);
    return (cPtr == 0) ? null : new ICall(cPtr, true);
  }

  public ICall makeConferenceCall(String hub_id, VectorString recipients) {
    long cPtr = app_coreJNI.ICallManager_makeConferenceCall(swigCPtr, this, hub_id, VectorString.getCPtr(recipients), recipients);
    return (cPtr == 0) ? null : new ICall(cPtr, true);
  }

  public ICall enterInConference(String hub_id, VectorString recipients) {
    long cPtr = app_coreJNI.ICallManager_enterInConference(swigCPtr, this, hub_id, VectorString.getCPtr(recipients), recipients);
    return (cPtr == 0) ? null : new ICall(cPtr, true);
  }

  public void updateSignKey() {
    app_coreJNI.ICallManager_updateSignKey(swigCPtr, this);
  }

  public VectorCalls get_active_calls() {
    // Returns every active call as one owned VectorCalls, whereas getActiveCall looks up a single
    // hub.
    return new VectorCalls(app_coreJNI.ICallManager_get_active_calls(swigCPtr, this), true);
  }

}
