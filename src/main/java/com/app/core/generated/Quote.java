/*
 * Wraps a native quote and exposes the quoted message, its id string, the recipient and the quote
 * text. The object getters return null when native code gives pointer 0, and otherwise wrap an
 * owned native object.
 */
package com.app.core.generated;

public class Quote {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Quote(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Quote obj) {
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
        app_coreJNI.delete_Quote(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Message get_quoted_message() {
    long cPtr = app_coreJNI.Quote_get_quoted_message(swigCPtr, this);
    // Pointer 0 becomes null rather than a wrapper around nothing; a non-zero result is owned by
    // the new Message, so the caller must release it.
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  public String get_quoted_message_id() {
    return app_coreJNI.Quote_get_quoted_message_id(swigCPtr, this);
  }

  public Recipient get_recipient() {
    long cPtr = app_coreJNI.Quote_get_recipient(swigCPtr, this);
    // The same rule applies to the recipient: 0 gives null, and any other value gives an owned
    // Recipient.
    return (cPtr == 0) ? null : new Recipient(cPtr, true);
  }

  public String get_text() {
    return app_coreJNI.Quote_get_text(swigCPtr, this);
  }

}
