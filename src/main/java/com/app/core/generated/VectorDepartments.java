/*
 * Adapts a native container of Department objects to the java.util.List interface with random
 * access. Operations pass the stored native address to app_coreJNI, most of them through private
 * do* helpers, so the Java object keeps no elements itself. Structural changes raise modCount
 * ahead of the native call for AbstractList iterators. delete releases the native container only
 * when the ownership flag is set, then clears the address.
 */
package com.app.core.generated;

public class VectorDepartments extends java.util.AbstractList<Department> implements java.util.RandomAccess {
  private transient long swigCPtr;
  /**
   * Decides whether delete frees the native container or only forgets its address.
   */
  protected transient boolean swigCMemOwn;

  public VectorDepartments(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, which native calls receive as the absent address.
   */
  public static long getCPtr(VectorDepartments obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A last-chance release by the garbage collector through delete, which tolerates being called
   * more than once.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that only one thread runs the ownership check and native free at a time.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorDepartments(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorDepartments(Department[] initialElements) {
    this();
    // Reserving the array length up front avoids repeated growth during the adds below.
    reserve(initialElements.length);
    for (Department element : initialElements) {
      add(element);
    }
  }

  public VectorDepartments(Iterable<Department> initialElements) {
    this();
    for (Department element : initialElements) {
      add(element);
    }
  }

  public Department get(int index) {
    return doGet(index);
  }

  public Department set(int index, Department e) {
    return doSet(index, e);
  }

  public boolean add(Department e) {
    modCount++;
    doAdd(e);
    return true;
  }

  /**
   * Inserts at index, and the List contract has later elements shift up by one; modCount rises
   * first.
   */
  public void add(int index, Department e) {
    modCount++;
    doAdd(index, e);
  }

  public Department remove(int index) {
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
   * Allocates a new empty native container and takes ownership of it.
   */
  public VectorDepartments() {
    this(app_coreJNI.new_VectorDepartments__SWIG_0(), true);
  }

  public VectorDepartments(VectorDepartments other) {
    this(app_coreJNI.new_VectorDepartments__SWIG_1(VectorDepartments.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorDepartments_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorDepartments_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorDepartments_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorDepartments_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorDepartments_doSize(swigCPtr, this);
  }

  /**
   * Passes the element's native address, 0 for a null element, along with the element itself.
   */
  private void doAdd(Department x) {
    app_coreJNI.VectorDepartments_doAdd__SWIG_0(swigCPtr, this, Department.getCPtr(x), x);
  }

  private void doAdd(int index, Department x) {
    app_coreJNI.VectorDepartments_doAdd__SWIG_1(swigCPtr, this, index, Department.getCPtr(x), x);
  }

  private Department doRemove(int index) {
    long cPtr = app_coreJNI.VectorDepartments_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Department(cPtr, true);
  }

  private Department doGet(int index) {
    // Each lookup yields a new owning Department wrapper; address 0 becomes null.
    long cPtr = app_coreJNI.VectorDepartments_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Department(cPtr, true);
  }

  private Department doSet(int index, Department x) {
    long cPtr = app_coreJNI.VectorDepartments_doSet(swigCPtr, this, index, Department.getCPtr(x), x);
    return (cPtr == 0) ? null : new Department(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorDepartments_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
