/*
 * Presents a sequence of ints, reached through a long handle, as a java.util.List of Integer,
 * boxing values on the way out and unboxing them on the way in. Each public method forwards
 * through a private int-typed do* helper to app_coreJNI with the handle. add, remove and
 * removeRange raise modCount first so AbstractList iterators fail fast. delete, also run by
 * finalize, releases the storage only if this wrapper owns it, then zeroes the handle.
 */
package com.app.core.generated;

public class VectorOrderByFeature extends java.util.AbstractList<Integer> implements java.util.RandomAccess {
  /**
   * Zero after delete; otherwise passed to every app_coreJNI call.
   */
  private transient long swigCPtr;
  /**
   * True makes delete release the storage; false makes it only drop the handle.
   */
  protected transient boolean swigCMemOwn;

  public VectorOrderByFeature(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper.
   */
  public static long getCPtr(VectorOrderByFeature obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the release so repeated calls release once; after any call the
   * handle is 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorOrderByFeature(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clear when another holder takes over, so this wrapper will not release the storage.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorOrderByFeature(int[] initialElements) {
    this();
    // For {7, 8}, reserve(2) runs first, then 7 and 8 are appended in order.
    reserve(initialElements.length);
    for (int element : initialElements) {
      add(element);
    }
  }

  public VectorOrderByFeature(Iterable<Integer> initialElements) {
    this();
    // Unboxing in the loop means a null element throws NullPointerException.
    for (int element : initialElements) {
      add(element);
    }
  }

  /**
   * Boxes the int returned by doGet.
   */
  public Integer get(int index) {
    return doGet(index);
  }

  public Integer set(int index, Integer e) {
    return doSet(index, e);
  }

  /**
   * A null argument fails with NullPointerException when unboxed for doAdd, after modCount has
   * been raised.
   */
  public boolean add(Integer e) {
    modCount++;
    doAdd(e);
    return true;
  }

  /**
   * Inserts at index; e is unboxed, so null fails the same way as in add.
   */
  public void add(int index, Integer e) {
    modCount++;
    doAdd(index, e);
  }

  public Integer remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Used by subList(...).clear(); (1, 4) removes three values.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorOrderByFeature() {
    // The wrapper owns the fresh handle it starts with.
    this(app_coreJNI.new_VectorOrderByFeature__SWIG_0(), true);
  }

  public VectorOrderByFeature(VectorOrderByFeature other) {
    // Owned handle built from other's; a null other is passed as 0.
    this(app_coreJNI.new_VectorOrderByFeature__SWIG_1(VectorOrderByFeature.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorOrderByFeature_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorOrderByFeature_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    // Taken from app_coreJNI rather than from size().
    return app_coreJNI.VectorOrderByFeature_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorOrderByFeature_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorOrderByFeature_doSize(swigCPtr, this);
  }

  private void doAdd(int x) {
    app_coreJNI.VectorOrderByFeature_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, int x) {
    app_coreJNI.VectorOrderByFeature_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private int doRemove(int index) {
    // Returns the removed int as app_coreJNI reports it; remove boxes it.
    return app_coreJNI.VectorOrderByFeature_doRemove(swigCPtr, this, index);
  }

  private int doGet(int index) {
    return app_coreJNI.VectorOrderByFeature_doGet(swigCPtr, this, index);
  }

  private int doSet(int index, int x) {
    return app_coreJNI.VectorOrderByFeature_doSet(swigCPtr, this, index, x);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorOrderByFeature_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
