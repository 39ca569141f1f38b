/*
 * Gives a native container of CloudBackupInfo records the shape of a random-access java.util.List.
 * A stored address identifies the native container, and each public method forwards to app_coreJNI
 * with it, usually through a private do* helper. Adding, inserting and removing raise modCount
 * before forwarding so AbstractList iterators can detect the change. An ownership flag governs
 * whether delete frees the native side, and delete zeroes the address either way.
 */
package com.app.core.generated;

public class VectorCloudBackupInfos extends java.util.AbstractList<CloudBackupInfo> implements java.util.RandomAccess {
  /**
   * The native container's address; 0 means nothing is attached.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native container on delete.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Stores the address and ownership as given; nothing is allocated or copied here.
   */
  public VectorCloudBackupInfos(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorCloudBackupInfos obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Once the address is 0 the outer check skips everything, so repeated calls cannot free twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorCloudBackupInfos(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorCloudBackupInfos(CloudBackupInfo[] initialElements) {
    this();
    reserve(initialElements.length);
    for (CloudBackupInfo element : initialElements) {
      add(element);
    }
  }

  /**
   * The Iterable's length is unknown, so elements are appended without reserving space first.
   */
  public VectorCloudBackupInfos(Iterable<CloudBackupInfo> initialElements) {
    this();
    for (CloudBackupInfo element : initialElements) {
      add(element);
    }
  }

  public CloudBackupInfo get(int index) {
    return doGet(index);
  }

  public CloudBackupInfo set(int index, CloudBackupInfo e) {
    return doSet(index, e);
  }

  /**
   * modCount goes up before the native add, so a running iterator sees the change on its next
   * step.
   */
  public boolean add(CloudBackupInfo e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, CloudBackupInfo e) {
    modCount++;
    doAdd(index, e);
  }

  public CloudBackupInfo remove(int index) {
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

  public VectorCloudBackupInfos() {
    this(app_coreJNI.new_VectorCloudBackupInfos__SWIG_0(), true);
  }

  /**
   * Copies from the other wrapper's native address (0 when other is null) into a new container
   * this wrapper owns.
   */
  public VectorCloudBackupInfos(VectorCloudBackupInfos other) {
    this(app_coreJNI.new_VectorCloudBackupInfos__SWIG_1(VectorCloudBackupInfos.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorCloudBackupInfos_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorCloudBackupInfos_reserve(swigCPtr, this, n);
  }

  /**
   * Asks the native side directly rather than comparing size() with 0.
   */
  public boolean isEmpty() {
    return app_coreJNI.VectorCloudBackupInfos_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorCloudBackupInfos_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorCloudBackupInfos_doSize(swigCPtr, this);
  }

  private void doAdd(CloudBackupInfo x) {
    app_coreJNI.VectorCloudBackupInfos_doAdd__SWIG_0(swigCPtr, this, CloudBackupInfo.getCPtr(x), x);
  }

  private void doAdd(int index, CloudBackupInfo x) {
    app_coreJNI.VectorCloudBackupInfos_doAdd__SWIG_1(swigCPtr, this, index, CloudBackupInfo.getCPtr(x), x);
  }

  /**
   * Wraps the native result as an owning CloudBackupInfo; address 0 yields null.
   */
  private CloudBackupInfo doRemove(int index) {
    long cPtr = app_coreJNI.VectorCloudBackupInfos_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new CloudBackupInfo(cPtr, true);
  }

  private CloudBackupInfo doGet(int index) {
    long cPtr = app_coreJNI.VectorCloudBackupInfos_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new CloudBackupInfo(cPtr, true);
  }

  private CloudBackupInfo doSet(int index, CloudBackupInfo x) {
    // Passes both the new element's address and the element itself, then wraps the native result
    // the same way as doGet.
    long cPtr = app_coreJNI.VectorCloudBackupInfos_doSet(swigCPtr, this, index, CloudBackupInfo.getCPtr(x), x);
    return (cPtr == 0) ? null : new CloudBackupInfo(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorCloudBackupInfos_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
