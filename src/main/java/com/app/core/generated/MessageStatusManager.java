/*
 * Answers two questions about a single Message through a native manager. The first is its call
 * status, mapped to CallStatusOnServer with swigToEnum, which throws for an unknown number. The
 * second is whether the message has unsupported tags. Both calls pass the message as an address
 * plus the object, so a null message reaches native code as address 0.
 */
package com.app.core.generated;

public class MessageStatusManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MessageStatusManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageStatusManager obj) {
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
        app_coreJNI.delete_MessageStatusManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public CallStatusOnServer get_call_status(Message message) {
    return CallStatusOnServer.swigToEnum(app_coreJNI.MessageStatusManager_get_call_status(swigCPtr, this, Message.getCPtr(message), message));
  }

  public boolean hasUnsupportedTags(Message message) {
    return app_coreJNI.MessageStatusManager_hasUnsupportedTags(swigCPtr, this, Message.getCPtr(message), message);
  }

}
