/*
 * Wraps a native record that pairs an author with a time value. get_author returns a new owning
 * Author wrapper, or null when the native side returns address 0. delete() frees the record once,
 * and only if this wrapper owns it.
 */
package com.app.core.generated;

public class MessageInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MessageInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageInfo obj) {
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
        app_coreJNI.delete_MessageInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Author get_author() {
    long cPtr = app_coreJNI.MessageInfo_get_author(swigCPtr, this);
    return (cPtr == 0) ? null : new Author(cPtr, true);
  }

  public long get_time() {
    return app_coreJNI.MessageInfo_get_time(swigCPtr, this);
  }

}
