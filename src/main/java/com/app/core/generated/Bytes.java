/*
 * Native byte buffer that the Java side can create, fill with set_bytes and read back with
 * get_bytes as Java byte arrays.
 */
package com.app.core.generated;

public class Bytes {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Bytes(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Bytes obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * delete is synchronized and zeroes the address, so a second call skips the native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_Bytes(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Allocates the native buffer and owns it, so delete or finalization frees it.
   */
  public Bytes() {
    this(app_coreJNI.new_Bytes(), true);
  }

  public byte[] get_bytes() {
    return app_coreJNI.Bytes_get_bytes(swigCPtr, this);
  }

  public void set_bytes(byte[] bytes) {
    app_coreJNI.Bytes_set_bytes(swigCPtr, this, bytes);
  }

}
