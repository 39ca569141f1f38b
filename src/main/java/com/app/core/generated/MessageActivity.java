/*
 * Read-only view of one native activity record: a recipient id string, a time value, and a status.
 * The status is mapped from its native number through MessageActivityStatus.swigToEnum, which
 * throws for an unknown number. delete() frees the record at most once, and only when this wrapper
 * owns it.
 */
package com.app.core.generated;

public class MessageActivity {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MessageActivity(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageActivity obj) {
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
        app_coreJNI.delete_MessageActivity(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String get_recipient_id() {
    return app_coreJNI.MessageActivity_get_recipient_id(swigCPtr, this);
  }

  public long get_time() {
    return app_coreJNI.MessageActivity_get_time(swigCPtr, this);
  }

  public MessageActivityStatus get_status() {
    return MessageActivityStatus.swigToEnum(app_coreJNI.MessageActivity_get_status(swigCPtr, this));
  }

}
