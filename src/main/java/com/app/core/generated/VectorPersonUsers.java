/*
 * Lets Java code treat a sequence of PersonUser elements behind the long handle swigCPtr as an
 * ordinary java.util.List. Every read or write is one app_coreJNI call keyed by swigCPtr, and
 * AbstractList supplies iteration, indexOf, equals and the rest on top of get and size. Structural
 * changes bump modCount before they reach JNI. Returned elements are fresh PersonUser wrappers
 * around handles, and delete() releases this list's handle only when swigCMemOwn is true.
 */
package com.app.core.generated;

public class VectorPersonUsers extends java.util.AbstractList<PersonUser> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorPersonUsers(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to handle 0, which is what the copy constructor forwards when it is given a null
   * source.
   */
  public static long getCPtr(VectorPersonUsers obj) {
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
        app_coreJNI.delete_VectorPersonUsers(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorPersonUsers(PersonUser[] initialElements) {
    this();
    // reserve receives the whole array length before any element is appended; then comes one add
    // per element, in array order.
    reserve(initialElements.length);
    for (PersonUser element : initialElements) {
      add(element);
    }
  }

  public VectorPersonUsers(Iterable<PersonUser> initialElements) {
    this();
    for (PersonUser element : initialElements) {
      add(element);
    }
  }

  public PersonUser get(int index) {
    return doGet(index);
  }

  public PersonUser set(int index, PersonUser e) {
    return doSet(index, e);
  }

  /**
   * Returns true on every call, as List.add requires of a list that accepted the element.
   */
  public boolean add(PersonUser e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, PersonUser e) {
    modCount++;
    doAdd(index, e);
  }

  public PersonUser remove(int index) {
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

  public VectorPersonUsers() {
    this(app_coreJNI.new_VectorPersonUsers__SWIG_0(), true);
  }

  /**
   * Passes other's handle and other itself to app_coreJNI and owns the handle returned; a null
   * other passes 0.
   */
  public VectorPersonUsers(VectorPersonUsers other) {
    this(app_coreJNI.new_VectorPersonUsers__SWIG_1(VectorPersonUsers.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorPersonUsers_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorPersonUsers_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorPersonUsers_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorPersonUsers_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorPersonUsers_doSize(swigCPtr, this);
  }

  private void doAdd(PersonUser x) {
    app_coreJNI.VectorPersonUsers_doAdd__SWIG_0(swigCPtr, this, PersonUser.getCPtr(x), x);
  }

  private void doAdd(int index, PersonUser x) {
    app_coreJNI.VectorPersonUsers_doAdd__SWIG_1(swigCPtr, this, index, PersonUser.getCPtr(x), x);
  }

  /**
   * Handle 0 gives null; otherwise a new PersonUser wraps the removed element's handle, with true
   * as the second argument.
   */
  private PersonUser doRemove(int index) {
    long cPtr = app_coreJNI.VectorPersonUsers_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new PersonUser(cPtr, true);
  }

  private PersonUser doGet(int index) {
    long cPtr = app_coreJNI.VectorPersonUsers_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new PersonUser(cPtr, true);
  }

  private PersonUser doSet(int index, PersonUser x) {
    long cPtr = app_coreJNI.VectorPersonUsers_doSet(swigCPtr, this, index, PersonUser.getCPtr(x), x);
    return (cPtr == 0) ? null : new PersonUser(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorPersonUsers_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
