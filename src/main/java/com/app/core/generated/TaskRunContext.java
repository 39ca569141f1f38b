/*
 * Builds an owned run context handle and sets limits on it: network and space in bytes, and the
 * current battery level in percent. Each setter forwards its value to app_coreJNI.
 */
package com.app.core.generated;

public class TaskRunContext {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public TaskRunContext(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TaskRunContext obj) {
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
        app_coreJNI.delete_TaskRunContext(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public TaskRunContext() {
    this(app_coreJNI.new_TaskRunContext(), true);
  }

  /**
   * Values are passed through unchecked, so a negative or zero limit reaches app_coreJNI as it is.
   */
  public void setMax_network(long bytes) {
    app_coreJNI.TaskRunContext_setMax_network(swigCPtr, this, bytes);
  }

  public void setMax_space(long bytes) {
    app_coreJNI.TaskRunContext_setMax_space(swigCPtr, this, bytes);
  }

  /**
   * percent is an int sent as given; no 0 to 100 check is made here.
   */
  public void setCurrent_battery(int percent) {
    app_coreJNI.TaskRunContext_setCurrent_battery(swigCPtr, this, percent);
  }

}
