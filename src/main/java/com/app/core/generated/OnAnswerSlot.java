/*
 * Callback object for a Message together with its Answer, which native code can call into Java
 * through. The public constructor creates the native counterpart and owns it. It then connects
 * this Java object with director_connect, so native calls to handle can reach a subclass override.
 * The ownership methods change the Java flag and tell the native side in the same step.
 */
package com.app.core.generated;

public class OnAnswerSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnAnswerSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnAnswerSlot obj) {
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
        app_coreJNI.delete_OnAnswerSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership before calling delete, so only the Java-side address is dropped and the
   * native object is not freed from here.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnAnswerSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnAnswerSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Message message, Answer answer) {
    app_coreJNI.OnAnswerSlot_handle(swigCPtr, this, Message.getCPtr(message), message, Answer.getCPtr(answer), answer);
  }

  public OnAnswerSlot() {
    this(app_coreJNI.new_OnAnswerSlot(), true);
    // Must come after this(...), because it needs swigCPtr, which only that constructor call sets.
    app_coreJNI.OnAnswerSlot_director_connect(this, swigCPtr, true, true);
  }
}
