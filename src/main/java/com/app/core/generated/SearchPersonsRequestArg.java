/*
 * Wraps a native argument for a person search. The no-argument constructor creates and owns an
 * empty native object, and the setters then write text, a limit, department uuids and workspace
 * ids into it. Each setter sends its value to native code right away.
 */
package com.app.core.generated;

public class SearchPersonsRequestArg {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SearchPersonsRequestArg(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchPersonsRequestArg obj) {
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
        app_coreJNI.delete_SearchPersonsRequestArg(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public SearchPersonsRequestArg() {
    this(app_coreJNI.new_SearchPersonsRequestArg(), true);
  }

  public void setText(String text) {
    app_coreJNI.SearchPersonsRequestArg_setText(swigCPtr, this, text);
  }

  public void setLimit(int limit) {
    app_coreJNI.SearchPersonsRequestArg_setLimit(swigCPtr, this, limit);
  }

  public void setDepartmentUuids(VectorString uuids) {
    // The vector is passed by pointer; a null uuids becomes 0.
    app_coreJNI.SearchPersonsRequestArg_setDepartmentUuids(swigCPtr, this, VectorString.getCPtr(uuids), uuids);
  }

  public void setWorkspaceIds(VectorString ids) {
    // As above, ids is passed as its pointer together with the object itself.
    app_coreJNI.SearchPersonsRequestArg_setWorkspaceIds(swigCPtr, this, VectorString.getCPtr(ids), ids);
  }

}
