/*
 * Wraps a native iterator over peer search results. Each next call fetches up to count entries as
 * a new VectorPeerSearchResults.
 */
package com.app.core.generated;

public class PeerSearchIterator {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PeerSearchIterator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PeerSearchIterator obj) {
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
        app_coreJNI.delete_PeerSearchIterator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorPeerSearchResults next(int count) {
    // The returned wrapper owns its native vector, so each call gives an object that the caller's
    // delete or finalize frees on its own.
    return new VectorPeerSearchResults(app_coreJNI.PeerSearchIterator_next(swigCPtr, this, count), true);
  }

}
