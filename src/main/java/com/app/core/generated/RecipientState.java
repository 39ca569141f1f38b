/*
 * Wraps a native recipient state with four boolean flags: mute, hold, camera and screen capture.
 * Each getter reads its flag from native code at call time, so repeated calls can see changes made
 * on the native side.
 */
package com.app.core.generated;

public class RecipientState {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RecipientState(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RecipientState obj) {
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
        app_coreJNI.delete_RecipientState(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public boolean getMute() {
    // No value is cached here; the native object is queried on each call.
    return app_coreJNI.RecipientState_getMute(swigCPtr, this);
  }

  public boolean getHold() {
    return app_coreJNI.RecipientState_getHold(swigCPtr, this);
  }

  public boolean getCamera() {
    return app_coreJNI.RecipientState_getCamera(swigCPtr, this);
  }

  public boolean getScreen_capture() {
    return app_coreJNI.RecipientState_getScreen_capture(swigCPtr, this);
  }

}
