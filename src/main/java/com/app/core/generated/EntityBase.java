/*
 * Entity with two handles: its own, and an upcast one passed to DBEntityBase. delete frees its own
 * if owned and then always calls super.delete, and swigSetCMemOwn updates both ownership flags
 * together.
 */
package com.app.core.generated;

public class EntityBase extends DBEntityBase {
  private transient long swigCPtr;
  /**
   * Tracks ownership of this class's handle only; the parent keeps its own flag.
   */
  private transient boolean swigCMemOwnDerived;

  public EntityBase(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.EntityBase_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(EntityBase obj) {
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
        app_coreJNI.delete_EntityBase(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs even when this handle was already zero, so the parent's handle is handled on every
    // delete call.
    super.delete();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

}
