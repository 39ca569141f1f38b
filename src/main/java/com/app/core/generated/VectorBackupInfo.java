/*
 * Exposes a native container of BackupInfo objects through the java.util.List interface, with
 * random access. It keeps only a native address and an ownership flag; sizing, lookup and changes
 * all run through app_coreJNI calls that take that address. The structural mutators raise modCount
 * before delegating, and delete releases the native side only while this wrapper owns it.
 */
package com.app.core.generated;

public class VectorBackupInfo extends java.util.AbstractList<BackupInfo> implements java.util.RandomAccess {
  /**
   * Native address used by every app_coreJNI call here; zeroed by delete.
   */
  private transient long swigCPtr;
  /**
   * Ownership flag read by delete; protected, so subclasses can see it.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing address as is; cMemoryOwn decides whether this wrapper later frees it.
   */
  public VectorBackupInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorBackupInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so concurrent delete and finalize cannot both reach the native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorBackupInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorBackupInfo(BackupInfo[] initialElements) {
    this();
    reserve(initialElements.length);
    for (BackupInfo element : initialElements) {
      add(element);
    }
  }

  /**
   * No reserve here, because an Iterable gives no size up front; elements are appended one at a
   * time.
   */
  public VectorBackupInfo(Iterable<BackupInfo> initialElements) {
    this();
    for (BackupInfo element : initialElements) {
      add(element);
    }
  }

  public BackupInfo get(int index) {
    return doGet(index);
  }

  public BackupInfo set(int index, BackupInfo e) {
    return doSet(index, e);
  }

  public boolean add(BackupInfo e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, BackupInfo e) {
    modCount++;
    doAdd(index, e);
  }

  public BackupInfo remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Reached by AbstractList, for example through subList(...).clear(); under its contract
   * fromIndex is inclusive and toIndex exclusive, so (1, 3) names two elements.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorBackupInfo() {
    this(app_coreJNI.new_VectorBackupInfo__SWIG_0(), true);
  }

  /**
   * Passes the other wrapper's address (0 if other is null), and the new wrapper owns the returned
   * container.
   */
  public VectorBackupInfo(VectorBackupInfo other) {
    this(app_coreJNI.new_VectorBackupInfo__SWIG_1(VectorBackupInfo.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorBackupInfo_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorBackupInfo_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorBackupInfo_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorBackupInfo_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorBackupInfo_doSize(swigCPtr, this);
  }

  private void doAdd(BackupInfo x) {
    app_coreJNI.VectorBackupInfo_doAdd__SWIG_0(swigCPtr, this, BackupInfo.getCPtr(x), x);
  }

  private void doAdd(int index, BackupInfo x) {
    app_coreJNI.VectorBackupInfo_doAdd__SWIG_1(swigCPtr, this, index, BackupInfo.getCPtr(x), x);
  }

  private BackupInfo doRemove(int index) {
    long cPtr = app_coreJNI.VectorBackupInfo_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new BackupInfo(cPtr, true);
  }

  private BackupInfo doGet(int index) {
    long cPtr = app_coreJNI.VectorBackupInfo_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new BackupInfo(cPtr, true);
  }

  private BackupInfo doSet(int index, BackupInfo x) {
    // The value returned from the native side is wrapped as an owning BackupInfo, or null when the
    // address is 0.
    long cPtr = app_coreJNI.VectorBackupInfo_doSet(swigCPtr, this, index, BackupInfo.getCPtr(x), x);
    return (cPtr == 0) ? null : new BackupInfo(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorBackupInfo_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
