/*
 * Wraps a native participation record with position and department strings. Both getters read from
 * native code on each call, and delete frees the native object only while this wrapper owns it.
 */
package com.app.core.generated;

public class PersonParticipation {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PersonParticipation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonParticipation obj) {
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
        app_coreJNI.delete_PersonParticipation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * The string comes back from the native call; no value is stored in this wrapper.
   */
  public String getPosition() {
    return app_coreJNI.PersonParticipation_getPosition(swigCPtr, this);
  }

  public String getDepartment() {
    return app_coreJNI.PersonParticipation_getDepartment(swigCPtr, this);
  }

}
