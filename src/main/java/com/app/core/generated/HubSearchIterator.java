/*
 * Pages through hub search results held in native code: each next(count) passes count to native
 * code and wraps the returned batch in an owned VectorHubSearchResults.
 */
package com.app.core.generated;

public class HubSearchIterator {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HubSearchIterator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HubSearchIterator obj) {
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
        app_coreJNI.delete_HubSearchIterator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorHubSearchResults next(int count) {
    // The returned vector is owned by its new wrapper, whatever this iterator's own ownership flag
    // is.
    return new VectorHubSearchResults(app_coreJNI.HubSearchIterator_next(swigCPtr, this, count), true);
  }

}
