/*
 * Holds a search time range as a handle in swigCPtr. Either public constructor asks app_coreJNI
 * for a new handle and takes ownership of it, so delete or finalize releases it.
 */
package com.app.core.generated;

public class SearchTimeInterval {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SearchTimeInterval(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchTimeInterval obj) {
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
        app_coreJNI.delete_SearchTimeInterval(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public SearchTimeInterval() {
    this(app_coreJNI.new_SearchTimeInterval__SWIG_0(), true);
  }

  /**
   * from and to are passed through as given, with no order or range check on this side.
   */
  public SearchTimeInterval(long from, long to) {
    this(app_coreJNI.new_SearchTimeInterval__SWIG_1(from, to), true);
  }

}
