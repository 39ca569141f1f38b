/*
 * Read-only conference timing: start, duration and repeat rule, each fetched from app_coreJNI per
 * call. The long values are passed through unconverted, and ConferenceManager takes the same three
 * values when creating or updating.
 */
package com.app.core.generated;

public class ConferenceSchedule {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ConferenceSchedule(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ConferenceSchedule obj) {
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
        app_coreJNI.delete_ConferenceSchedule(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public long getStart() {
    return app_coreJNI.ConferenceSchedule_getStart(swigCPtr, this);
  }

  public long getDuration() {
    return app_coreJNI.ConferenceSchedule_getDuration(swigCPtr, this);
  }

  public Repeat getRepeat() {
    // The raw int is mapped through Repeat.swigToEnum, the counterpart of the swigValue that
    // ConferenceManager sends.
    return Repeat.swigToEnum(app_coreJNI.ConferenceSchedule_getRepeat(swigCPtr, this));
  }

}
