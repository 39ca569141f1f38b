/*
 * Holds a native ordering built from a VectorOrderByFeature, which SearchMessagesCondition takes
 * as its order argument. The public feature constructor owns the resulting native object.
 */
package com.app.core.generated;

public class OrderBy {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public OrderBy(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OrderBy obj) {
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
        app_coreJNI.delete_OrderBy(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Only the Java flag changes here; the native side is not told, unlike the ownership calls in
   * the slot classes.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public OrderBy(VectorOrderByFeature features) {
    this(app_coreJNI.new_OrderBy(VectorOrderByFeature.getCPtr(features), features), true);
  }

}
