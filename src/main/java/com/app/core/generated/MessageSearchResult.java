/*
 * Read-only view of one native search hit. Each getter forwards to app_coreJNI. The message id,
 * hub id and sender id come back as int and the message time as a long. Sent, delivered, decrypted
 * and read come back as four separate booleans rather than a single MessageStatus.
 */
package com.app.core.generated;

public class MessageSearchResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MessageSearchResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageSearchResult obj) {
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
        app_coreJNI.delete_MessageSearchResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int get_message_id() {
    return app_coreJNI.MessageSearchResult_get_message_id(swigCPtr, this);
  }

  public String get_text() {
    return app_coreJNI.MessageSearchResult_get_text(swigCPtr, this);
  }

  public int get_hub_id() {
    return app_coreJNI.MessageSearchResult_get_hub_id(swigCPtr, this);
  }

  public long get_message_time() {
    return app_coreJNI.MessageSearchResult_get_message_time(swigCPtr, this);
  }

  public int get_sender_id() {
    return app_coreJNI.MessageSearchResult_get_sender_id(swigCPtr, this);
  }

  public boolean get_delivered() {
    // Each flag is its own native call, so the four values are read one at a time and not as a
    // single snapshot.
    return app_coreJNI.MessageSearchResult_get_delivered(swigCPtr, this);
  }

  public boolean get_read() {
    return app_coreJNI.MessageSearchResult_get_read(swigCPtr, this);
  }

  public boolean get_decrypted() {
    return app_coreJNI.MessageSearchResult_get_decrypted(swigCPtr, this);
  }

  public boolean get_sent() {
    return app_coreJNI.MessageSearchResult_get_sent(swigCPtr, this);
  }

  public AttachmentSearchResult get_attachment() {
    // Returns a new owning AttachmentSearchResult, or null when the native call returns address 0.
    long cPtr = app_coreJNI.MessageSearchResult_get_attachment(swigCPtr, this);
    return (cPtr == 0) ? null : new AttachmentSearchResult(cPtr, true);
  }

}
