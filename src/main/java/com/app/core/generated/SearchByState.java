/*
 * Wraps a native search filter built from two booleans, whether to include downloaded items and
 * whether to include items that are not downloaded. SearchMessagesCondition takes it as its state
 * argument.
 */
package com.app.core.generated;

public class SearchByState {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SearchByState(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchByState obj) {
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
        app_coreJNI.delete_SearchByState(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public SearchByState(boolean with_downloaded, boolean with_not_downloaded) {
    // Both flags go straight to native code, and the new wrapper owns the result.
    this(app_coreJNI.new_SearchByState(with_downloaded, with_not_downloaded), true);
  }

}
