/*
 * Extends EntityBase for entities with a remote id and a local flag. The constructor hands the
 * upcast pointer to the base with ownership true and keeps the derived pointer and its own flag
 * here. delete frees the derived object first and then always runs the base delete.
 */
package com.app.core.generated;

public class RemoteEntityBase extends EntityBase {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  public RemoteEntityBase(long cPtr, boolean cMemoryOwn) {
    // The base class receives a pointer converted by RemoteEntityBase_SWIGSmartPtrUpcast, not cPtr
    // itself.
    super(app_coreJNI.RemoteEntityBase_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RemoteEntityBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        app_coreJNI.delete_RemoteEntityBase(swigCPtr);
      }
      swigCPtr = 0;
    }
    // This runs even when the derived pointer is already zero, so the base side is also released.
    super.delete();
  }

  public void swigSetCMemOwn(boolean own) {
    // Both flags are updated, so derived and base ownership stay the same.
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  public String get_remote_id() {
    return app_coreJNI.RemoteEntityBase_get_remote_id(swigCPtr, this);
  }

  public boolean is_local() {
    return app_coreJNI.RemoteEntityBase_is_local(swigCPtr, this);
  }

}
