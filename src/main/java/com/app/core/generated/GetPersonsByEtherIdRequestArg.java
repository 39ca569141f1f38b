/*
 * Builds a native request argument that carries a list of ether ids: the no-argument constructor
 * creates and owns the native object, and setEtherIds writes the ids into it.
 */
package com.app.core.generated;

public class GetPersonsByEtherIdRequestArg {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GetPersonsByEtherIdRequestArg(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GetPersonsByEtherIdRequestArg obj) {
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
        app_coreJNI.delete_GetPersonsByEtherIdRequestArg(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public GetPersonsByEtherIdRequestArg() {
    this(app_coreJNI.new_GetPersonsByEtherIdRequestArg(), true);
  }

  public void setEtherIds(VectorString ids) {
    // Passing ids as well as its pointer keeps the VectorString reachable for the length of the
    // native call; a null ids arrives as pointer 0.
    app_coreJNI.GetPersonsByEtherIdRequestArg_setEtherIds(swigCPtr, this, VectorString.getCPtr(ids), ids);
  }

}
