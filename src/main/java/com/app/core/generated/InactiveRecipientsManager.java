/*
 * Holds a handle to an app_coreJNI object and lists recipients through it. delete, called directly
 * or from finalize, releases that object only while this wrapper owns it, and then zeroes the
 * handle.
 */
package com.app.core.generated;

public class InactiveRecipientsManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public InactiveRecipientsManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(InactiveRecipientsManager obj) {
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
        app_coreJNI.delete_InactiveRecipientsManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * The returned VectorRecipients owns its result and is never null; duration is passed through
   * unchanged.
   */
  public VectorRecipients getInactiveRecipients(long duration) {
    return new VectorRecipients(app_coreJNI.InactiveRecipientsManager_getInactiveRecipients(swigCPtr, this, duration), true);
  }

}
