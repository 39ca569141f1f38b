/*
 * Holds a native set of text fragments and hands them out as a VectorTextFragments. get_fragments
 * wraps the returned address without a zero check and makes the new vector its owner. delete()
 * frees this holder once, and only if it is owned.
 */
package com.app.core.generated;

public class MessageTextFragments {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MessageTextFragments(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageTextFragments obj) {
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
        app_coreJNI.delete_MessageTextFragments(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorTextFragments get_fragments() {
    return new VectorTextFragments(app_coreJNI.MessageTextFragments_get_fragments(swigCPtr, this), true);
  }

}
