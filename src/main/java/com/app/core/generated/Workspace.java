/*
 * Wraps a native workspace and reads its name and identifier on each call. delete() frees the
 * native object once, and only when this wrapper owns it.
 */
package com.app.core.generated;

public class Workspace {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Workspace(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Workspace obj) {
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
        app_coreJNI.delete_Workspace(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String getName() {
    return app_coreJNI.Workspace_getName(swigCPtr, this);
  }

  public String getId() {
    return app_coreJNI.Workspace_getId(swigCPtr, this);
  }

}
