/*
 * Payload of a conference-updated event: the hub id as a String, the int local id of the related
 * message, and the conference itself. Values are fetched from app_coreJNI on every call rather
 * than cached here.
 */
package com.app.core.generated;

public class ConferenceUpdatedEventArgs {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ConferenceUpdatedEventArgs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ConferenceUpdatedEventArgs obj) {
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
        app_coreJNI.delete_ConferenceUpdatedEventArgs(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String getHubID() {
    return app_coreJNI.ConferenceUpdatedEventArgs_getHubID(swigCPtr, this);
  }

  public int getMessageLocalID() {
    return app_coreJNI.ConferenceUpdatedEventArgs_getMessageLocalID(swigCPtr, this);
  }

  public Conference getConference() {
    long cPtr = app_coreJNI.ConferenceUpdatedEventArgs_getConference(swigCPtr, this);
    // A new owning Conference wrapper on each call, or null for a zero handle.
    return (cPtr == 0) ? null : new Conference(cPtr, true);
  }

}
