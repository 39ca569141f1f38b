/*
 * Builds a native request argument for fetching persons: the no-argument constructor creates an
 * owned native object, and each setter writes one filter, such as a limit or a set of ids, into it
 * through app_coreJNI. Nothing here reads the values back, so the request state lives only in the
 * native object.
 */
package com.app.core.generated;

public class GetPersonsRequestArg {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GetPersonsRequestArg(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GetPersonsRequestArg obj) {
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
        app_coreJNI.delete_GetPersonsRequestArg(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public GetPersonsRequestArg() {
    this(app_coreJNI.new_GetPersonsRequestArg(), true);
  }

  public void setIds(VectorString ids) {
    app_coreJNI.GetPersonsRequestArg_setIds(swigCPtr, this, VectorString.getCPtr(ids), ids);
  }

  public void setLimit(int limit) {
    // The limit goes to native code as a plain int; no range check is made on this side.
    app_coreJNI.GetPersonsRequestArg_setLimit(swigCPtr, this, limit);
  }

  public void setUuidFrom(String uuid) {
    app_coreJNI.GetPersonsRequestArg_setUuidFrom(swigCPtr, this, uuid);
  }

  public void setDepartmentUuids(VectorString uuids) {
    app_coreJNI.GetPersonsRequestArg_setDepartmentUuids(swigCPtr, this, VectorString.getCPtr(uuids), uuids);
  }

  public void setWorkspaceIds(VectorString ids) {
    app_coreJNI.GetPersonsRequestArg_setWorkspaceIds(swigCPtr, this, VectorString.getCPtr(ids), ids);
  }

}
