/*
 * Wraps a native container of ICall objects as a random-access java.util.List. The class stores a
 * native address plus an ownership flag; every public operation calls app_coreJNI with that
 * address, mostly through private do* helpers. Adds and removals bump modCount first for
 * AbstractList iterators, and delete frees the native container only when owned.
 */
package com.app.core.generated;

public class VectorCalls extends java.util.AbstractList<ICall> implements java.util.RandomAccess {
  /**
   * Native address passed to app_coreJNI; 0 after delete.
   */
  private transient long swigCPtr;
  /**
   * Ownership flag; delete frees the native side only while it is true.
   */
  protected transient boolean swigCMemOwn;

  public VectorCalls(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorCalls obj) {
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
        app_coreJNI.delete_VectorCalls(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Setting false hands the freeing duty elsewhere, so delete then just zeroes the address.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorCalls(ICall[] initialElements) {
    this();
    // Capacity is set once from the array length before the elements are appended in order.
    reserve(initialElements.length);
    for (ICall element : initialElements) {
      add(element);
    }
  }

  public VectorCalls(Iterable<ICall> initialElements) {
    this();
    for (ICall element : initialElements) {
      add(element);
    }
  }

  public ICall get(int index) {
    return doGet(index);
  }

  public ICall set(int index, ICall e) {
    return doSet(index, e);
  }

  public boolean add(ICall e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, ICall e) {
    modCount++;
    doAdd(index, e);
  }

  /**
   * Increments modCount first, then returns the removed element as produced by doRemove.
   */
  public ICall remove(int index) {
    modCount++;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  /**
   * Creates an empty native container and marks this wrapper as its owner.
   */
  public VectorCalls() {
    this(app_coreJNI.new_VectorCalls__SWIG_0(), true);
  }

  public VectorCalls(VectorCalls other) {
    this(app_coreJNI.new_VectorCalls__SWIG_1(VectorCalls.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorCalls_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorCalls_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorCalls_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorCalls_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorCalls_doSize(swigCPtr, this);
  }

  /**
   * Sends the element's address from ICall.getCPtr, which is 0 for a null element.
   */
  private void doAdd(ICall x) {
    app_coreJNI.VectorCalls_doAdd__SWIG_0(swigCPtr, this, ICall.getCPtr(x), x);
  }

  private void doAdd(int index, ICall x) {
    app_coreJNI.VectorCalls_doAdd__SWIG_1(swigCPtr, this, index, ICall.getCPtr(x), x);
  }

  private ICall doRemove(int index) {
    long cPtr = app_coreJNI.VectorCalls_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new ICall(cPtr, true);
  }

  private ICall doGet(int index) {
    // Returns a new owning ICall for each lookup, or null when the native result is 0.
    long cPtr = app_coreJNI.VectorCalls_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new ICall(cPtr, true);
  }

  private ICall doSet(int index, ICall x) {
    long cPtr = app_coreJNI.VectorCalls_doSet(swigCPtr, this, index, ICall.getCPtr(x), x);
    return (cPtr == 0) ? null : new ICall(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorCalls_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
