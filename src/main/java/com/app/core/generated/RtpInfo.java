/*
 * Wraps native RTP figures: input and output byte counts as Java longs and a codec name string.
 * Each getter queries native code on every call.
 */
package com.app.core.generated;

public class RtpInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RtpInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RtpInfo obj) {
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
        app_coreJNI.delete_RtpInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public long getInput_bytes() {
    // A Java long is signed, so the count is returned as a signed 64-bit value.
    return app_coreJNI.RtpInfo_getInput_bytes(swigCPtr, this);
  }

  public long getOutput_bytes() {
    return app_coreJNI.RtpInfo_getOutput_bytes(swigCPtr, this);
  }

  public String getCodec_name() {
    return app_coreJNI.RtpInfo_getCodec_name(swigCPtr, this);
  }

}
