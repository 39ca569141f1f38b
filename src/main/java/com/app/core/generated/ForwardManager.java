/*
 * Queries a native forward manager about one Message: whether it was forwarded, and the
 * MessageInfo of its original. Both calls send the message's pointer, which getCPtr gives as 0 for
 * null.
 */
package com.app.core.generated;

public class ForwardManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ForwardManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ForwardManager obj) {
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
        app_coreJNI.delete_ForwardManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public boolean isForwarded(Message message) {
    return app_coreJNI.ForwardManager_isForwarded(swigCPtr, this, Message.getCPtr(message), message);
  }

  public MessageInfo getOriginalMessageInfo(Message message) {
    long cPtr = app_coreJNI.ForwardManager_getOriginalMessageInfo(swigCPtr, this, Message.getCPtr(message), message);
    // A zero pointer from native code becomes null, so callers must check before use; a nonzero
    // one is wrapped as owned.
    return (cPtr == 0) ? null : new MessageInfo(cPtr, true);
  }

}
