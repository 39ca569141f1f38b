/*
 * Makes a native container of BackupLogRecord entries usable as a random-access java.util.List.
 * Each List operation is forwarded through a private helper to an app_coreJNI function that
 * receives the stored native address. Adds and removals increment modCount before forwarding,
 * which keeps AbstractList iterators consistent. A flag tracks whether this wrapper owns the
 * native container, and delete consults it before freeing, then forgets the address.
 */
package com.app.core.generated;

public class VectorBackupLogRecords extends java.util.AbstractList<BackupLogRecord> implements java.util.RandomAccess {
  /**
   * Holds the native container's address; 0 once deleted.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorBackupLogRecords(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0, so native calls can be passed a missing argument.
   */
  public static long getCPtr(VectorBackupLogRecords obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The garbage collector calls this, so a forgotten owning wrapper still has its native side
   * released through delete.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Order matters: the flag drops to false before the native free, and the address becomes 0 even
   * when nothing is freed, so later calls are no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorBackupLogRecords(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorBackupLogRecords(BackupLogRecord[] initialElements) {
    this();
    // Reserving first lets the native side allocate once rather than grow while the loop adds.
    reserve(initialElements.length);
    for (BackupLogRecord element : initialElements) {
      add(element);
    }
  }

  public VectorBackupLogRecords(Iterable<BackupLogRecord> initialElements) {
    this();
    for (BackupLogRecord element : initialElements) {
      add(element);
    }
  }

  public BackupLogRecord get(int index) {
    return doGet(index);
  }

  public BackupLogRecord set(int index, BackupLogRecord e) {
    return doSet(index, e);
  }

  public boolean add(BackupLogRecord e) {
    // Always reports true, as the List contract for add requires when the list changes.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, BackupLogRecord e) {
    modCount++;
    doAdd(index, e);
  }

  public BackupLogRecord remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Counts as one structural change however many elements fall in the range.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorBackupLogRecords() {
    this(app_coreJNI.new_VectorBackupLogRecords__SWIG_0(), true);
  }

  public VectorBackupLogRecords(VectorBackupLogRecords other) {
    this(app_coreJNI.new_VectorBackupLogRecords__SWIG_1(VectorBackupLogRecords.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorBackupLogRecords_capacity(swigCPtr, this);
  }

  /**
   * Affects native storage only; size() is not changed by reserving.
   */
  public void reserve(long n) {
    app_coreJNI.VectorBackupLogRecords_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorBackupLogRecords_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorBackupLogRecords_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorBackupLogRecords_doSize(swigCPtr, this);
  }

  private void doAdd(BackupLogRecord x) {
    app_coreJNI.VectorBackupLogRecords_doAdd__SWIG_0(swigCPtr, this, BackupLogRecord.getCPtr(x), x);
  }

  private void doAdd(int index, BackupLogRecord x) {
    app_coreJNI.VectorBackupLogRecords_doAdd__SWIG_1(swigCPtr, this, index, BackupLogRecord.getCPtr(x), x);
  }

  /**
   * The removed element comes back as a new owning wrapper, or null when the native side returns
   * address 0.
   */
  private BackupLogRecord doRemove(int index) {
    long cPtr = app_coreJNI.VectorBackupLogRecords_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new BackupLogRecord(cPtr, true);
  }

  private BackupLogRecord doGet(int index) {
    long cPtr = app_coreJNI.VectorBackupLogRecords_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new BackupLogRecord(cPtr, true);
  }

  private BackupLogRecord doSet(int index, BackupLogRecord x) {
    long cPtr = app_coreJNI.VectorBackupLogRecords_doSet(swigCPtr, this, index, BackupLogRecord.getCPtr(x), x);
    return (cPtr == 0) ? null : new BackupLogRecord(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorBackupLogRecords_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
