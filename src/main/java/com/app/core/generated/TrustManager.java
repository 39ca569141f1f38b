/*
 * Wraps a trust manager handle and starts trust queries whose answers arrive through future
 * wrappers.
 */
package com.app.core.generated;

public class TrustManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public TrustManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TrustManager obj) {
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
        app_coreJNI.delete_TrustManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Returns null on a zero handle, else an owning IFutureTrustLevel. The level itself is read from
   * the future, not here.
   */
  public IFutureTrustLevel current_trust_level(String remote_id) {
    long cPtr = app_coreJNI.TrustManager_current_trust_level(swigCPtr, this, remote_id);
    return (cPtr == 0) ? null : new IFutureTrustLevel(cPtr, true);
  }

  /**
   * The QR text goes to app_coreJNI unparsed. The verification result arrives through the returned
   * IFutureQRVerification, or the method returns null on handle 0.
   */
  public IFutureQRVerification import_qr_code(String qr_data) {
    long cPtr = app_coreJNI.TrustManager_import_qr_code(swigCPtr, this, qr_data);
    return (cPtr == 0) ? null : new IFutureQRVerification(cPtr, true);
  }

}
