/*
 * Wraps one native peer search result and exposes its peer id as an int read through native code.
 * Its delete frees the native object only when this wrapper owns it.
 */
package com.app.core.generated;

public class PeerSearchResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PeerSearchResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PeerSearchResult obj) {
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
        app_coreJNI.delete_PeerSearchResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int get_peer_id() {
    // Each call reads the value from native code again; nothing is cached in Java.
    return app_coreJNI.PeerSearchResult_get_peer_id(swigCPtr, this);
  }

}
