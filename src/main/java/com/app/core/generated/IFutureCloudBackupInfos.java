/*
 * Extends the native future wrapper with result getters that return cloud backup info vectors. The
 * constructor upcasts the handle for the base class and keeps the original for its own calls, so
 * one object holds two handles, and delete releases them in turn.
 */
package com.app.core.generated;

public class IFutureCloudBackupInfos extends IFuture {
  private transient long swigCPtr;

  public IFutureCloudBackupInfos(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureCloudBackupInfos_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureCloudBackupInfos obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn before super.delete means the base call only zeroes its handle, and the
   * native object is freed once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureCloudBackupInfos(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Always wraps the returned handle in a new owning vector, even when that handle is 0, so the
   * result is never null.
   */
  public VectorCloudBackupInfos wait_result_data() {
    return new VectorCloudBackupInfos(app_coreJNI.IFutureCloudBackupInfos_wait_result_data__SWIG_0(swigCPtr, this), true);
  }

  public VectorCloudBackupInfos get_result_data() {
    return new VectorCloudBackupInfos(app_coreJNI.IFutureCloudBackupInfos_get_result_data__SWIG_0(swigCPtr, this), true);
  }

  public VectorCloudBackupInfos wait_result_data(int timeout_ms) {
    return new VectorCloudBackupInfos(app_coreJNI.IFutureCloudBackupInfos_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms), true);
  }

}
