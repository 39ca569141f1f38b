/*
 * Wraps a native argument for a department search. The no-argument constructor creates and owns an
 * empty native object, and setText then writes the search text into it. Nothing is stored in Java
 * apart from the pointer and the ownership flag.
 */
package com.app.core.generated;

public class SearchDepartmentsRequestArg {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SearchDepartmentsRequestArg(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchDepartmentsRequestArg obj) {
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
        app_coreJNI.delete_SearchDepartmentsRequestArg(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public SearchDepartmentsRequestArg() {
    this(app_coreJNI.new_SearchDepartmentsRequestArg(), true);
  }

  public void setText(String text) {
    // The text is written into the native object right away; the setter keeps no Java copy.
    app_coreJNI.SearchDepartmentsRequestArg_setText(swigCPtr, this, text);
  }

}
