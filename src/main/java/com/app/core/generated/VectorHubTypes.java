/*
 * Wraps a list of HubType values behind a long handle and presents it as a java.util.List,
 * forwarding every operation to app_coreJNI. Unlike the object element lists, elements are passed
 * to and returned from app_coreJNI as HubType values directly, with no per-element handle or null
 * mapping here. Structural methods raise modCount before delegating so AbstractList iterators fail
 * fast. The handle is released by delete, from user code or finalize, only if this wrapper owns
 * it.
 */
package com.app.core.generated;

public class VectorHubTypes extends java.util.AbstractList<HubType> implements java.util.RandomAccess {
  /**
   * Zero once delete has run; every later call then passes 0 to app_coreJNI.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete releases the storage or merely drops the handle.
   */
  protected transient boolean swigCMemOwn;

  public VectorHubTypes(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorHubTypes obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable; clearing ownership before the release means a second call, e.g.
   * from finalize, finds the handle already zero and skips it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorHubTypes(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorHubTypes(HubType[] initialElements) {
    this();
    // Pre-sizes for the whole array so the add loop does not grow the storage step by step.
    reserve(initialElements.length);
    for (HubType element : initialElements) {
      add(element);
    }
  }

  public VectorHubTypes(Iterable<HubType> initialElements) {
    this();
    // No reserve here because an Iterable gives no count in advance.
    for (HubType element : initialElements) {
      add(element);
    }
  }

  public HubType get(int index) {
    return doGet(index);
  }

  public HubType set(int index, HubType e) {
    // Not structural, so modCount is left unchanged.
    return doSet(index, e);
  }

  public boolean add(HubType e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, HubType e) {
    modCount++;
    doAdd(index, e);
  }

  public HubType remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList calls this from subList(...).clear(); toIndex is exclusive, so (1, 3) drops two
   * elements.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorHubTypes() {
    this(app_coreJNI.new_VectorHubTypes__SWIG_0(), true);
  }

  public VectorHubTypes(VectorHubTypes other) {
    // The new wrapper owns the handle made from other's; a null other is passed as handle 0 via
    // getCPtr.
    this(app_coreJNI.new_VectorHubTypes__SWIG_1(VectorHubTypes.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorHubTypes_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorHubTypes_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorHubTypes_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorHubTypes_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorHubTypes_doSize(swigCPtr, this);
  }

  private void doAdd(HubType x) {
    // The HubType value goes to app_coreJNI as is, without a getCPtr lookup.
    app_coreJNI.VectorHubTypes_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, HubType x) {
    app_coreJNI.VectorHubTypes_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private HubType doRemove(int index) {
    return app_coreJNI.VectorHubTypes_doRemove(swigCPtr, this, index);
  }

  private HubType doGet(int index) {
    // Returns whatever app_coreJNI gives back, with no wrapping step.
    return app_coreJNI.VectorHubTypes_doGet(swigCPtr, this, index);
  }

  private HubType doSet(int index, HubType x) {
    return app_coreJNI.VectorHubTypes_doSet(swigCPtr, this, index, x);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorHubTypes_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
