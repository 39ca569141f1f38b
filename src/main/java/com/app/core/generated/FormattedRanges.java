/*
 * List of FormattedRange held behind a long handle and exposed through AbstractList. The public
 * List methods delegate to private do* methods that call app_coreJNI, and structural changes bump
 * modCount so AbstractList iterators fail fast. Elements read out come back as new owning
 * wrappers, not the Java objects that were added.
 */
package com.app.core.generated;

public class FormattedRanges extends java.util.AbstractList<FormattedRange> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FormattedRanges(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FormattedRanges obj) {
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
        app_coreJNI.delete_FormattedRanges(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * A null array throws NullPointerException at initialElements.length. reserve gets the length
   * before the adds; the Iterable constructor has no length to pass and skips it.
   */
  public FormattedRanges(FormattedRange[] initialElements) {
    // Must run first: it creates and owns the empty list that reserve and add then act on.
    this();
    reserve(initialElements.length);
    for (FormattedRange element : initialElements) {
      add(element);
    }
  }

  public FormattedRanges(Iterable<FormattedRange> initialElements) {
    this();
    for (FormattedRange element : initialElements) {
      add(element);
    }
  }

  public FormattedRange get(int index) {
    return doGet(index);
  }

  /**
   * Size is unchanged, so modCount is left alone; the result is whatever doSet yields, wrapped or
   * null.
   */
  public FormattedRange set(int index, FormattedRange e) {
    return doSet(index, e);
  }

  public boolean add(FormattedRange e) {
    // Counted before doAdd, so an iterator opened earlier fails on its next step.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, FormattedRange e) {
    modCount++;
    doAdd(index, e);
  }

  public FormattedRange remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList reaches this through subList(from, to).clear(): on a five-element list,
   * subList(1, 3).clear() removes indices 1 and 2 in one doRemoveRange call.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  /**
   * doSize returns an int, while capacity reports a long.
   */
  public int size() {
    return doSize();
  }

  public FormattedRanges() {
    this(app_coreJNI.new_FormattedRanges__SWIG_0(), true);
  }

  public FormattedRanges(FormattedRanges other) {
    this(app_coreJNI.new_FormattedRanges__SWIG_1(FormattedRanges.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.FormattedRanges_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.FormattedRanges_reserve(swigCPtr, this, n);
  }

  /**
   * Replaces AbstractList's size-based check with a direct app_coreJNI query.
   */
  public boolean isEmpty() {
    return app_coreJNI.FormattedRanges_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.FormattedRanges_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.FormattedRanges_doSize(swigCPtr, this);
  }

  private void doAdd(FormattedRange x) {
    app_coreJNI.FormattedRanges_doAdd__SWIG_0(swigCPtr, this, FormattedRange.getCPtr(x), x);
  }

  private void doAdd(int index, FormattedRange x) {
    app_coreJNI.FormattedRanges_doAdd__SWIG_1(swigCPtr, this, index, FormattedRange.getCPtr(x), x);
  }

  private FormattedRange doRemove(int index) {
    long cPtr = app_coreJNI.FormattedRanges_doRemove(swigCPtr, this, index);
    // The removed element comes back as a new owning wrapper, or null for a zero handle.
    return (cPtr == 0) ? null : new FormattedRange(cPtr, true);
  }

  private FormattedRange doGet(int index) {
    long cPtr = app_coreJNI.FormattedRanges_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new FormattedRange(cPtr, true);
  }

  private FormattedRange doSet(int index, FormattedRange x) {
    long cPtr = app_coreJNI.FormattedRanges_doSet(swigCPtr, this, index, FormattedRange.getCPtr(x), x);
    return (cPtr == 0) ? null : new FormattedRange(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.FormattedRanges_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
