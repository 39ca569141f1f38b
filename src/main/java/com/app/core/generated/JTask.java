/*
 * Wraps a single task handle from app_coreJNI. The only data it reads is the type string, fetched
 * again on each call, and delete releases the task only if this wrapper owns it.
 */
package com.app.core.generated;

public class JTask {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public JTask(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(JTask obj) {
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
        app_coreJNI.delete_JTask(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String type() {
    return app_coreJNI.JTask_type(swigCPtr, this);
  }

}
