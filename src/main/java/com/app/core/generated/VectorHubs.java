/*
 * Gives Java code a java.util.List view of Hub elements held behind a long handle, with each
 * operation forwarded to an app_coreJNI call that takes the handle and this wrapper. Writes pass
 * both an element's own handle and the element; reads turn a returned handle into a new Hub built
 * with the flag true, or null for a zero handle. Structural changes raise modCount first so
 * AbstractList iterators fail fast. delete, also run from finalize, releases the storage once and
 * only if this wrapper owns it.
 */
package com.app.core.generated;

public class VectorHubs extends java.util.AbstractList<Hub> implements java.util.RandomAccess {
  /**
   * Zero means detached; delete leaves it at zero.
   */
  private transient long swigCPtr;
  /**
   * Checked by delete to decide whether the storage is released or only the handle forgotten.
   */
  protected transient boolean swigCMemOwn;

  public VectorHubs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, which is what app_coreJNI receives for an absent list.
   */
  public static long getCPtr(VectorHubs obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before releasing, so concurrent or repeated calls release at most once;
   * afterwards the handle is 0 whether or not it was owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorHubs(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Pass false once another holder is responsible, so this wrapper's delete will not release the
   * storage.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorHubs(Hub[] initialElements) {
    this();
    // An array of n elements reserves n up front, then adds one at a time.
    reserve(initialElements.length);
    for (Hub element : initialElements) {
      add(element);
    }
  }

  public VectorHubs(Iterable<Hub> initialElements) {
    // No reserve, since the Iterable's size is unknown.
    this();
    for (Hub element : initialElements) {
      add(element);
    }
  }

  public Hub get(int index) {
    return doGet(index);
  }

  public Hub set(int index, Hub e) {
    // Replacement is not structural, so iterators stay valid and modCount is not touched.
    return doSet(index, e);
  }

  public boolean add(Hub e) {
    // Always returns true; modCount rises by one per element added.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Hub e) {
    modCount++;
    doAdd(index, e);
  }

  public Hub remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Used by AbstractList for subList(...).clear(); the range is fromIndex inclusive to toIndex
   * exclusive.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorHubs() {
    // Starts with a freshly obtained handle that this wrapper owns.
    this(app_coreJNI.new_VectorHubs__SWIG_0(), true);
  }

  public VectorHubs(VectorHubs other) {
    // Builds a new owned handle from other's handle; getCPtr turns a null other into 0.
    this(app_coreJNI.new_VectorHubs__SWIG_1(VectorHubs.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorHubs_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorHubs_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    // Answers from app_coreJNI directly rather than from size() == 0.
    return app_coreJNI.VectorHubs_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorHubs_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorHubs_doSize(swigCPtr, this);
  }

  private void doAdd(Hub x) {
    // Both the Hub's handle and the Hub object are passed.
    app_coreJNI.VectorHubs_doAdd__SWIG_0(swigCPtr, this, Hub.getCPtr(x), x);
  }

  private void doAdd(int index, Hub x) {
    app_coreJNI.VectorHubs_doAdd__SWIG_1(swigCPtr, this, index, Hub.getCPtr(x), x);
  }

  private Hub doRemove(int index) {
    long cPtr = app_coreJNI.VectorHubs_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Hub(cPtr, true);
  }

  private Hub doGet(int index) {
    long cPtr = app_coreJNI.VectorHubs_doGet(swigCPtr, this, index);
    // Each call returns a new Hub wrapper, so identity comparison between two gets of one index is
    // false.
    return (cPtr == 0) ? null : new Hub(cPtr, true);
  }

  private Hub doSet(int index, Hub x) {
    long cPtr = app_coreJNI.VectorHubs_doSet(swigCPtr, this, index, Hub.getCPtr(x), x);
    return (cPtr == 0) ? null : new Hub(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorHubs_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
