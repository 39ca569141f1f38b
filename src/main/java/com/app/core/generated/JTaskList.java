/*
 * Wraps a task list from app_coreJNI, as returned by JCore.find_manual_tasks_to_run, and exposes
 * its count and its tasks.
 */
package com.app.core.generated;

public class JTaskList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public JTaskList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(JTaskList obj) {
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
        app_coreJNI.delete_JTaskList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int size() {
    return app_coreJNI.JTaskList_size(swigCPtr, this);
  }

  /**
   * Builds a new owning VectorTasks on every call and never returns null; size() is a separate
   * query and is not derived from this vector.
   */
  public VectorTasks getTasks() {
    return new VectorTasks(app_coreJNI.JTaskList_getTasks(swigCPtr, this), true);
  }

}
