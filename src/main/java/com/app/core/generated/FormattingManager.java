/*
 * Asks a native formatting manager for the FormattedRanges of a given Message, passing the
 * message's pointer, which is 0 for null; delete() or finalize() release the manager once when
 * owned.
 */
package com.app.core.generated;

public class FormattingManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FormattingManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FormattingManager obj) {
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
        app_coreJNI.delete_FormattingManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public FormattedRanges getRanges(Message message) {
    // The new ranges wrapper owns its native object, so deleting or collecting it releases those
    // ranges.
    return new FormattedRanges(app_coreJNI.FormattingManager_getRanges(swigCPtr, this, Message.getCPtr(message), message), true);
  }

}
