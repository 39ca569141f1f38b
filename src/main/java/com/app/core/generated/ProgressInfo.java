/*
 * Wraps a native progress value that can be read as a double through getPercent or as an int
 * through toInt. Both conversions happen in native code, and the Java object holds only the
 * pointer and the ownership flag.
 */
package com.app.core.generated;

public class ProgressInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ProgressInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ProgressInfo obj) {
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
        app_coreJNI.delete_ProgressInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public double getPercent() {
    // The double is returned exactly as the native call gives it.
    return app_coreJNI.ProgressInfo_getPercent(swigCPtr, this);
  }

  public int toInt() {
    return app_coreJNI.ProgressInfo_toInt(swigCPtr, this);
  }

}
