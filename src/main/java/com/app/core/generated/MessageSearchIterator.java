/*
 * Pages through native search results. Each next(count) call passes count to the native iterator
 * and wraps the returned vector in an owning VectorMessageSearchResults, with no zero-address
 * check. delete() frees the iterator at most once, and only when it is owned.
 */
package com.app.core.generated;

public class MessageSearchIterator {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MessageSearchIterator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageSearchIterator obj) {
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
        app_coreJNI.delete_MessageSearchIterator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorMessageSearchResults next(int count) {
    return new VectorMessageSearchResults(app_coreJNI.MessageSearchIterator_next(swigCPtr, this, count), true);
  }

}
