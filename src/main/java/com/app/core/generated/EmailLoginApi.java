/*
 * Email sign-in steps: email_register submits an address, and the two confirm calls submit a code,
 * one plain and one for backup restore. Each result is a future wrapper that owns its handle, or
 * null for a zero handle.
 */
package com.app.core.generated;

public class EmailLoginApi {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public EmailLoginApi(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(EmailLoginApi obj) {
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
        app_coreJNI.delete_EmailLoginApi(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public IFutureData_String email_register(String email) {
    long cPtr = app_coreJNI.EmailLoginApi_email_register(swigCPtr, this, email);
    // The only call here whose future carries data, a String; the confirm calls return a plain
    // IFuture.
    return (cPtr == 0) ? null : new IFutureData_String(cPtr, true);
  }

  public IFuture email_confirm(String code) {
    long cPtr = app_coreJNI.EmailLoginApi_email_confirm(swigCPtr, this, code);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public IFuture email_confirm_for_backup_restore(String code) {
    long cPtr = app_coreJNI.EmailLoginApi_email_confirm_for_backup_restore(swigCPtr, this, code);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

}
