/*
 * Wraps a native notifier to which a OnRecipientsReceivedSlot can be bound. Binding returns a
 * Connection wrapper that owns its native object, or null when native code returns pointer 0.
 */
package com.app.core.generated;

public class RecipientsNotifier {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RecipientsNotifier(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RecipientsNotifier obj) {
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
        app_coreJNI.delete_RecipientsNotifier(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Connection bind_on_received_slot(OnRecipientsReceivedSlot slot) {
    long cPtr = app_coreJNI.RecipientsNotifier_bind_on_received_slot(swigCPtr, this, OnRecipientsReceivedSlot.getCPtr(slot), slot);
    // A zero pointer becomes null, so callers must check before using the connection.
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

}
