/*
 * Wraps a native answer object by its address. It reads the answer's type, time and author through
 * JNI, and it frees the native side once, and only when this wrapper owns it.
 */
package com.app.core.generated;

public class Answer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Answer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Answer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native answer only when this wrapper owns it, then zeroes the address, so a repeat
   * call, including the one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_Answer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public AnswerType get_type() {
    return AnswerType.swigToEnum(app_coreJNI.Answer_get_type(swigCPtr, this));
  }

  public long get_time() {
    return app_coreJNI.Answer_get_time(swigCPtr, this);
  }

  public Author get_author() {
    long cPtr = app_coreJNI.Answer_get_author(swigCPtr, this);
    // The author wrapper owns its native object and is freed with it, and the method gives null
    // when the native side returns address 0.
    return (cPtr == 0) ? null : new Author(cPtr, true);
  }

}
