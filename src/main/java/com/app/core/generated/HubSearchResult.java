/*
 * Wraps one native hub search result and reads its hub id as an int. Ownership follows the
 * cMemoryOwn flag given at construction, and delete() clears the pointer whether or not it was
 * owned.
 */
package com.app.core.generated;

public class HubSearchResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HubSearchResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HubSearchResult obj) {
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
        app_coreJNI.delete_HubSearchResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int get_hub_id() {
    return app_coreJNI.HubSearchResult_get_hub_id(swigCPtr, this);
  }

}
