/*
 * Wraps a native vector of UpdateInfo entries as a random-access Java List, with the handle kept
 * in swigCPtr. get, set, add, remove and size reach the native side through private do* helpers.
 * The structural edits increment modCount so AbstractList's iterators detect concurrent change.
 * Ownership, held in swigCMemOwn, decides whether delete() or the finalizer frees the native
 * vector or only forgets it.
 */
package com.app.core.generated;

public class VectorUpdateInfo extends java.util.AbstractList<UpdateInfo> implements java.util.RandomAccess {
  /**
   * Zero means the wrapper no longer refers to a vector.
   */
  private transient long swigCPtr;
  /**
   * Ownership can be handed off through swigSetCMemOwn, after which delete() leaves the vector
   * alive.
   */
  protected transient boolean swigCMemOwn;

  public VectorUpdateInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, letting null reach the native calls as an empty handle.
   */
  public static long getCPtr(VectorUpdateInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: the first call frees the vector if owned and zeroes the handle, so later calls
   * find 0 and do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before freeing, so no second path can free again.
        swigCMemOwn = false;
        app_coreJNI.delete_VectorUpdateInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorUpdateInfo(UpdateInfo[] initialElements) {
    this();
    // Reserving the array's length up front avoids repeated growth while the elements are appended
    // one by one.
    reserve(initialElements.length);
    for (UpdateInfo element : initialElements) {
      add(element);
    }
  }

  public VectorUpdateInfo(Iterable<UpdateInfo> initialElements) {
    // Elements are appended in the iteration order of the source.
    this();
    for (UpdateInfo element : initialElements) {
      add(element);
    }
  }

  public UpdateInfo get(int index) {
    return doGet(index);
  }

  public UpdateInfo set(int index, UpdateInfo e) {
    return doSet(index, e);
  }

  public boolean add(UpdateInfo e) {
    // Counting the change before the native add lets an open iterator throw instead of reading a
    // shifted list.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, UpdateInfo e) {
    modCount++;
    doAdd(index, e);
  }

  public UpdateInfo remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList hands this a half-open range: fromIndex is included and toIndex is not. For
   * example, (1, 3) drops the second and third entries.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorUpdateInfo() {
    this(app_coreJNI.new_VectorUpdateInfo__SWIG_0(), true);
  }

  public VectorUpdateInfo(VectorUpdateInfo other) {
    // The copy is taken from other's native vector, and the result is owned here.
    this(app_coreJNI.new_VectorUpdateInfo__SWIG_1(VectorUpdateInfo.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorUpdateInfo_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorUpdateInfo_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorUpdateInfo_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorUpdateInfo_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorUpdateInfo_doSize(swigCPtr, this);
  }

  private void doAdd(UpdateInfo x) {
    // The UpdateInfo is passed both as its handle and as its Java wrapper.
    app_coreJNI.VectorUpdateInfo_doAdd__SWIG_0(swigCPtr, this, UpdateInfo.getCPtr(x), x);
  }

  private void doAdd(int index, UpdateInfo x) {
    app_coreJNI.VectorUpdateInfo_doAdd__SWIG_1(swigCPtr, this, index, UpdateInfo.getCPtr(x), x);
  }

  private UpdateInfo doRemove(int index) {
    long cPtr = app_coreJNI.VectorUpdateInfo_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new UpdateInfo(cPtr, true);
  }

  private UpdateInfo doGet(int index) {
    long cPtr = app_coreJNI.VectorUpdateInfo_doGet(swigCPtr, this, index);
    // Each call yields a new wrapper that owns the native element. Null is returned when the
    // native side gives back 0.
    return (cPtr == 0) ? null : new UpdateInfo(cPtr, true);
  }

  private UpdateInfo doSet(int index, UpdateInfo x) {
    long cPtr = app_coreJNI.VectorUpdateInfo_doSet(swigCPtr, this, index, UpdateInfo.getCPtr(x), x);
    return (cPtr == 0) ? null : new UpdateInfo(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorUpdateInfo_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
