/*
 * Wraps a search service held as a handle in swigCPtr and runs message searches through
 * app_coreJNI. Each overload passes this wrapper's handle together with the condition's handle,
 * and wraps the handle that comes back as a VectorMessages that owns it.
 */
package com.app.core.generated;

public class SearchService {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SearchService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchService obj) {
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
        app_coreJNI.delete_SearchService(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Both overloads wrap the result without a zero check, so the caller always gets a
   * VectorMessages object. A null condition is sent as handle 0.
   */
  public VectorMessages search(SearchMessagesCondition condition) {
    return new VectorMessages(app_coreJNI.SearchService_search__SWIG_0(swigCPtr, this, SearchMessagesCondition.getCPtr(condition), condition), true);
  }

  public VectorMessages search(SearchMessagesWithFragmentsCondition condition) {
    return new VectorMessages(app_coreJNI.SearchService_search__SWIG_1(swigCPtr, this, SearchMessagesWithFragmentsCondition.getCPtr(condition), condition), true);
  }

}
