/*
 * Presents a native vector of TextFragment objects as a Java List, reached through the handle
 * swigCPtr. Each List method forwards to an app_coreJNI call on that handle. The size-changing
 * methods bump modCount first, so iterators from AbstractList fail fast when the list changes
 * under them. The handle stays valid until delete(), which frees the native vector at most once,
 * and only if this wrapper owns it.
 */
package com.app.core.generated;

public class VectorTextFragments extends java.util.AbstractList<TextFragment> implements java.util.RandomAccess {
  /**
   * Handle of the native vector. It is 0 once delete() has run, and later calls then pass that 0
   * on.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native vector. When false, the vector belongs elsewhere and the
   * wrapper only drops its handle.
   */
  protected transient boolean swigCMemOwn;

  public VectorTextFragments(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to 0, so callers can pass null where a handle is expected.
   */
  public static long getCPtr(VectorTextFragments obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A last-resort cleanup when the wrapper is collected without an explicit delete().
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so the finalizer thread and an explicit call cannot both free the vector.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the free, so a repeated delete() never frees the same vector
        // twice.
        swigCMemOwn = false;
        app_coreJNI.delete_VectorTextFragments(swigCPtr);
      }
      // The handle is zeroed even when the vector was not owned, which detaches this wrapper
      // either way.
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorTextFragments(TextFragment[] initialElements) {
    this();
    // Sizing the native vector once to the array length spares regrowth during the adds. The
    // Iterable constructor below cannot do this, because its count is not known in advance.
    reserve(initialElements.length);
    for (TextFragment element : initialElements) {
      add(element);
    }
  }

  public VectorTextFragments(Iterable<TextFragment> initialElements) {
    this();
    for (TextFragment element : initialElements) {
      add(element);
    }
  }

  public TextFragment get(int index) {
    return doGet(index);
  }

  /**
   * set replaces an element without changing the size, so unlike add and remove it leaves modCount
   * alone.
   */
  public TextFragment set(int index, TextFragment e) {
    return doSet(index, e);
  }

  public boolean add(TextFragment e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, TextFragment e) {
    modCount++;
    doAdd(index, e);
  }

  public TextFragment remove(int index) {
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

  public VectorTextFragments() {
    this(app_coreJNI.new_VectorTextFragments__SWIG_0(), true);
  }

  public VectorTextFragments(VectorTextFragments other) {
    // The new native vector is built from other's handle and is owned by this wrapper.
    this(app_coreJNI.new_VectorTextFragments__SWIG_1(VectorTextFragments.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorTextFragments_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorTextFragments_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorTextFragments_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorTextFragments_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorTextFragments_doSize(swigCPtr, this);
  }

  private void doAdd(TextFragment x) {
    // The element travels as its handle, with the Java wrapper passed alongside it.
    app_coreJNI.VectorTextFragments_doAdd__SWIG_0(swigCPtr, this, TextFragment.getCPtr(x), x);
  }

  private void doAdd(int index, TextFragment x) {
    app_coreJNI.VectorTextFragments_doAdd__SWIG_1(swigCPtr, this, index, TextFragment.getCPtr(x), x);
  }

  private TextFragment doRemove(int index) {
    long cPtr = app_coreJNI.VectorTextFragments_doRemove(swigCPtr, this, index);
    // The returned wrapper owns the native element it points to. A 0 handle comes back as null.
    return (cPtr == 0) ? null : new TextFragment(cPtr, true);
  }

  private TextFragment doGet(int index) {
    long cPtr = app_coreJNI.VectorTextFragments_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new TextFragment(cPtr, true);
  }

  private TextFragment doSet(int index, TextFragment x) {
    long cPtr = app_coreJNI.VectorTextFragments_doSet(swigCPtr, this, index, TextFragment.getCPtr(x), x);
    return (cPtr == 0) ? null : new TextFragment(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorTextFragments_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
