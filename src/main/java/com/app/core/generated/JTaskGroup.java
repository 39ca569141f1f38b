/*
 * Gives access to a task constraint set and a list of tasks held together by one app_coreJNI
 * object.
 */
package com.app.core.generated;

public class JTaskGroup {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public JTaskGroup(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(JTaskGroup obj) {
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
        app_coreJNI.delete_JTaskGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Returns null on a zero handle; otherwise a new JTaskConstrains that owns its handle and is
   * released separately from this group.
   */
  public JTaskConstrains getConstrains() {
    long cPtr = app_coreJNI.JTaskGroup_getConstrains(swigCPtr, this);
    return (cPtr == 0) ? null : new JTaskConstrains(cPtr, true);
  }

  /**
   * Always returns a new owning VectorTasks, with no null check.
   */
  public VectorTasks getTasks() {
    return new VectorTasks(app_coreJNI.JTaskGroup_getTasks(swigCPtr, this), true);
  }

}
