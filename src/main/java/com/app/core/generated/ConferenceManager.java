/*
 * Entry point for conferences: lists and fetches them, creates, updates and deletes them, and lets
 * callers subscribe to added, deleted and updated events. Mutating calls return a future wrapper
 * rather than a result, and each subscription returns an owning Connection. Object arguments go to
 * app_coreJNI as both handle and object.
 */
package com.app.core.generated;

public class ConferenceManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ConferenceManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ConferenceManager obj) {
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
        app_coreJNI.delete_ConferenceManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Keep the returned Connection for as long as the subscription is wanted; disconnect is the only
   * operation it exposes. Null comes back when app_coreJNI yields a zero handle.
   */
  public Connection bind_on_added_slot(OnConferenceSlot slot) {
    long cPtr = app_coreJNI.ConferenceManager_bind_on_added_slot(swigCPtr, this, OnConferenceSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_deleted_slot(OnConferenceSlot slot) {
    long cPtr = app_coreJNI.ConferenceManager_bind_on_deleted_slot(swigCPtr, this, OnConferenceSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  /**
   * Updates take OnConferenceUpdatedEventArgsSlot rather than the OnConferenceSlot used for added
   * and deleted.
   */
  public Connection bind_on_updated_slot(OnConferenceUpdatedEventArgsSlot slot) {
    long cPtr = app_coreJNI.ConferenceManager_bind_on_updated_slot(swigCPtr, this, OnConferenceUpdatedEventArgsSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  /**
   * Looks the conference up by the hub's int local id; null means app_coreJNI returned a zero
   * handle.
   */
  public Conference getConference(int hub_local_id) {
    long cPtr = app_coreJNI.ConferenceManager_getConference(swigCPtr, this, hub_local_id);
    return (cPtr == 0) ? null : new Conference(cPtr, true);
  }

  public VectorConferences getConferences() {
    // Unlike the other getters there is no zero check: the result is always wrapped, and this
    // wrapper owns it.
    return new VectorConferences(app_coreJNI.ConferenceManager_getConferences(swigCPtr, this), true);
  }

  public IFutureConference createConference(String name, VectorString recipients, long start, long duration, Repeat repeat, long before_start) {
    // Repeat is sent as its int swigValue, so a null repeat throws NullPointerException before
    // app_coreJNI is called. start, duration and before_start pass through unchanged as longs.
    long cPtr = app_coreJNI.ConferenceManager_createConference(swigCPtr, this, name, VectorString.getCPtr(recipients), recipients, start, duration, repeat.swigValue(), before_start);
    return (cPtr == 0) ? null : new IFutureConference(cPtr, true);
  }

  public IFuture updateConference(Conference conference, String name, long start, long duration, Repeat repeat, long before_start) {
    // Same arguments as createConference minus recipients, with the target conference passed first
    // as handle plus object.
    long cPtr = app_coreJNI.ConferenceManager_updateConference(swigCPtr, this, Conference.getCPtr(conference), conference, name, start, duration, repeat.swigValue(), before_start);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public IFuture deleteConference(Conference conference) {
    long cPtr = app_coreJNI.ConferenceManager_deleteConference(swigCPtr, this, Conference.getCPtr(conference), conference);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

}
