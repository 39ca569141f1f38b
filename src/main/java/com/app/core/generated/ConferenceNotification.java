/*
 * Read-only view of a conference's notification setting, exposing one long value read through
 * app_coreJNI on each call. Conference and ConferenceUpdateMessageManager hand out owning
 * instances of it.
 */
package com.app.core.generated;

public class ConferenceNotification {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ConferenceNotification(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ConferenceNotification obj) {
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
        app_coreJNI.delete_ConferenceNotification(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public long getBeforeStart() {
    return app_coreJNI.ConferenceNotification_getBeforeStart(swigCPtr, this);
  }

}
