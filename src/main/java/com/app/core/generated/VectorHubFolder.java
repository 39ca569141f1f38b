/*
 * Presents a native container of HubFolder objects as a random-access java.util.List. The wrapper
 * holds a native address and an ownership flag, and every public method calls app_coreJNI with
 * that address, usually through a private do* helper. Adds and removals bump modCount first so
 * AbstractList iterators stay consistent, and delete frees the native side only while owned.
 */
package com.app.core.generated;

public class VectorHubFolder extends java.util.AbstractList<HubFolder> implements java.util.RandomAccess {
  /**
   * Native address of the container; 0 after delete.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorHubFolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorHubFolder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free and the address zeroed after, so later calls skip
   * both steps.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorHubFolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorHubFolder(HubFolder[] initialElements) {
    this();
    // The array length sets the reserve: 3 folders give reserve(3), then three adds.
    reserve(initialElements.length);
    for (HubFolder element : initialElements) {
      add(element);
    }
  }

  public VectorHubFolder(Iterable<HubFolder> initialElements) {
    this();
    for (HubFolder element : initialElements) {
      add(element);
    }
  }

  public HubFolder get(int index) {
    return doGet(index);
  }

  public HubFolder set(int index, HubFolder e) {
    return doSet(index, e);
  }

  public boolean add(HubFolder e) {
    modCount++;
    doAdd(e);
    return true;
  }

  /**
   * Insertion at index is structural, so modCount is bumped before delegating.
   */
  public void add(int index, HubFolder e) {
    modCount++;
    doAdd(index, e);
  }

  public HubFolder remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Used by AbstractList, for example by subList(...).clear(); it counts as a single modification.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorHubFolder() {
    this(app_coreJNI.new_VectorHubFolder__SWIG_0(), true);
  }

  /**
   * Builds a new owned native container from other's address, which is 0 when other is null.
   */
  public VectorHubFolder(VectorHubFolder other) {
    this(app_coreJNI.new_VectorHubFolder__SWIG_1(VectorHubFolder.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorHubFolder_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorHubFolder_reserve(swigCPtr, this, n);
  }

  /**
   * Answered by the native side instead of being derived from size().
   */
  public boolean isEmpty() {
    return app_coreJNI.VectorHubFolder_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorHubFolder_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorHubFolder_doSize(swigCPtr, this);
  }

  private void doAdd(HubFolder x) {
    app_coreJNI.VectorHubFolder_doAdd__SWIG_0(swigCPtr, this, HubFolder.getCPtr(x), x);
  }

  private void doAdd(int index, HubFolder x) {
    app_coreJNI.VectorHubFolder_doAdd__SWIG_1(swigCPtr, this, index, HubFolder.getCPtr(x), x);
  }

  private HubFolder doRemove(int index) {
    long cPtr = app_coreJNI.VectorHubFolder_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new HubFolder(cPtr, true);
  }

  private HubFolder doGet(int index) {
    // Wraps the native result as a new owning HubFolder; a 0 address gives null.
    long cPtr = app_coreJNI.VectorHubFolder_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new HubFolder(cPtr, true);
  }

  private HubFolder doSet(int index, HubFolder x) {
    long cPtr = app_coreJNI.VectorHubFolder_doSet(swigCPtr, this, index, HubFolder.getCPtr(x), x);
    // The result from the native side comes back as an owning HubFolder, or null for address 0.
    return (cPtr == 0) ? null : new HubFolder(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorHubFolder_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
