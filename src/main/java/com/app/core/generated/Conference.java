/*
 * Read-only view of a conference: name and server status come back as values, while hub, schedule
 * and notification each come back as a fresh wrapper. A zero handle from app_coreJNI becomes null,
 * so callers must null-check those three.
 */
package com.app.core.generated;

public class Conference {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Conference(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Conference obj) {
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
        app_coreJNI.delete_Conference(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Hub getHub() {
    // Each call builds a new Hub that owns the returned handle, so two calls give two distinct
    // Java objects, each freeing its own handle on delete.
    long cPtr = app_coreJNI.Conference_getHub(swigCPtr, this);
    return (cPtr == 0) ? null : new Hub(cPtr, true);
  }

  public ConferenceSchedule getSchedule() {
    long cPtr = app_coreJNI.Conference_getSchedule(swigCPtr, this);
    return (cPtr == 0) ? null : new ConferenceSchedule(cPtr, true);
  }

  public ConferenceNotification getNotification() {
    long cPtr = app_coreJNI.Conference_getNotification(swigCPtr, this);
    return (cPtr == 0) ? null : new ConferenceNotification(cPtr, true);
  }

  public String getName() {
    return app_coreJNI.Conference_getName(swigCPtr, this);
  }

  public CallStatusOnServer getStatus() {
    // CallStatusOnServer.swigToEnum maps the raw int returned for the status.
    return CallStatusOnServer.swigToEnum(app_coreJNI.Conference_getStatus(swigCPtr, this));
  }

}
