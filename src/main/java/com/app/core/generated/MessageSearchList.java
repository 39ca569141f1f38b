/*
 * Wraps a native list built from message ids. The VectorInt constructor has the native side create
 * the list, with a null vector passed as address 0, and takes ownership so that delete() or
 * finalization frees it. The raw-address constructor wraps an existing object with ownership as
 * given.
 */
package com.app.core.generated;

public class MessageSearchList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MessageSearchList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageSearchList obj) {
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
        app_coreJNI.delete_MessageSearchList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public MessageSearchList(VectorInt message_ids) {
    this(app_coreJNI.new_MessageSearchList(VectorInt.getCPtr(message_ids), message_ids), true);
  }

}
