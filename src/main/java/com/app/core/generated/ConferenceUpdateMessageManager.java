/*
 * Reads before-and-after conference settings out of a Message: the new or old schedule and the new
 * or old notification. Each getter passes the message as handle plus object and wraps a non-zero
 * result in an owning wrapper, returning null for a zero handle.
 */
package com.app.core.generated;

public class ConferenceUpdateMessageManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ConferenceUpdateMessageManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ConferenceUpdateMessageManager obj) {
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
        app_coreJNI.delete_ConferenceUpdateMessageManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public ConferenceSchedule getNewSchedule(Message message) {
    // Paired with getOldSchedule so a caller can compare the two; either may be null independently
    // of the other.
    long cPtr = app_coreJNI.ConferenceUpdateMessageManager_getNewSchedule(swigCPtr, this, Message.getCPtr(message), message);
    return (cPtr == 0) ? null : new ConferenceSchedule(cPtr, true);
  }

  public ConferenceSchedule getOldSchedule(Message message) {
    long cPtr = app_coreJNI.ConferenceUpdateMessageManager_getOldSchedule(swigCPtr, this, Message.getCPtr(message), message);
    return (cPtr == 0) ? null : new ConferenceSchedule(cPtr, true);
  }

  public ConferenceNotification getNewNotification(Message message) {
    // Same pattern for notifications; the zero check runs separately for new and old, so one can
    // be null while the other is not.
    long cPtr = app_coreJNI.ConferenceUpdateMessageManager_getNewNotification(swigCPtr, this, Message.getCPtr(message), message);
    return (cPtr == 0) ? null : new ConferenceNotification(cPtr, true);
  }

  public ConferenceNotification getOldNotification(Message message) {
    long cPtr = app_coreJNI.ConferenceUpdateMessageManager_getOldNotification(swigCPtr, this, Message.getCPtr(message), message);
    return (cPtr == 0) ? null : new ConferenceNotification(cPtr, true);
  }

}
