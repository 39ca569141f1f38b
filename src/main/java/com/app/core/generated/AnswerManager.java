/*
 * Java handle on a native answer manager. Agreeing or disagreeing on a message, removing an
 * answer, counting answers and listing them all go through JNI with the message's native address.
 * Two bind methods register a slot that is called when an answer is given or removed.
 */
package com.app.core.generated;

public class AnswerManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public AnswerManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AnswerManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Releases the native manager only if this wrapper owns it, and zeroing the address afterwards
   * makes later calls to delete or finalize do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_AnswerManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Each bind returns a Connection that owns its native object, or null when the native side gives
   * address 0. The slot is passed both as an address and as an object, which keeps the Java slot
   * reachable for the length of the call.
   */
  public Connection bind_on_answered_slot(OnAnswerSlot slot) {
    long cPtr = app_coreJNI.AnswerManager_bind_on_answered_slot(swigCPtr, this, OnAnswerSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_answer_removed_slot(OnAnswerSlot slot) {
    long cPtr = app_coreJNI.AnswerManager_bind_on_answer_removed_slot(swigCPtr, this, OnAnswerSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public void answerAgree(Message message) {
    app_coreJNI.AnswerManager_answerAgree(swigCPtr, this, Message.getCPtr(message), message);
  }

  public void answerDisagree(Message message) {
    app_coreJNI.AnswerManager_answerDisagree(swigCPtr, this, Message.getCPtr(message), message);
  }

  public void removeAnswer(Message message) {
    app_coreJNI.AnswerManager_removeAnswer(swigCPtr, this, Message.getCPtr(message), message);
  }

  /**
   * The answer type goes across as its integer code, for example Yes as 1, and a null type throws
   * NullPointerException before the native call is made.
   */
  public long countAnswers(Message message, AnswerType type) {
    return app_coreJNI.AnswerManager_countAnswers(swigCPtr, this, Message.getCPtr(message), message, type.swigValue());
  }

  public VectorAnswers getAnswers(Message message) {
    return new VectorAnswers(app_coreJNI.AnswerManager_getAnswers(swigCPtr, this, Message.getCPtr(message), message), true);
  }

  public Answer getCurrentUserAnswer(Message message) {
    long cPtr = app_coreJNI.AnswerManager_getCurrentUserAnswer(swigCPtr, this, Message.getCPtr(message), message);
    return (cPtr == 0) ? null : new Answer(cPtr, true);
  }

  public boolean isAnswered(Message message) {
    return app_coreJNI.AnswerManager_isAnswered(swigCPtr, this, Message.getCPtr(message), message);
  }

}
