/*
 * Base view of a stored entity exposing its int local id and a deleted flag, read from app_coreJNI
 * on each call. EntityBase extends it by passing an upcast handle to this constructor, so the two
 * classes hold separate handles.
 */
package com.app.core.generated;

public class DBEntityBase {
  /**
   * Private, so EntityBase cannot see it and keeps its own field of the same name.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DBEntityBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DBEntityBase obj) {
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
        app_coreJNI.delete_DBEntityBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int get_local_id() {
    return app_coreJNI.DBEntityBase_get_local_id(swigCPtr, this);
  }

  public boolean is_deleted() {
    return app_coreJNI.DBEntityBase_is_deleted(swigCPtr, this);
  }

}
