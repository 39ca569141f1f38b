/*
 * Adapts a sequence of Person elements, held behind the long handle swigCPtr, to java.util.List by
 * sending each element operation to app_coreJNI. Constructors either adopt an existing handle or
 * create one that this wrapper owns, then may append initial elements. Reads return newly built
 * Person wrappers, while add and set hand over each element's handle plus the element itself.
 * delete() is synchronized and idempotent, and finalize calls it as a fallback.
 */
package com.app.core.generated;

public class VectorPersons extends java.util.AbstractList<Person> implements java.util.RandomAccess {
  private transient long swigCPtr;
  /**
   * true makes delete() call app_coreJNI.delete_VectorPersons; false leaves the handle alone.
   */
  protected transient boolean swigCMemOwn;

  public VectorPersons(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorPersons obj) {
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
        app_coreJNI.delete_VectorPersons(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorPersons(Person[] initialElements) {
    this();
    reserve(initialElements.length);
    for (Person element : initialElements) {
      add(element);
    }
  }

  /**
   * An Iterable has no known size, so elements are appended one at a time without reserve.
   */
  public VectorPersons(Iterable<Person> initialElements) {
    this();
    for (Person element : initialElements) {
      add(element);
    }
  }

  public Person get(int index) {
    return doGet(index);
  }

  public Person set(int index, Person e) {
    return doSet(index, e);
  }

  public boolean add(Person e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Person e) {
    modCount++;
    doAdd(index, e);
  }

  /**
   * Counts as a structural change for iterators before the JNI removal runs.
   */
  public Person remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList reaches this through subList(...).clear(), which drops [fromIndex, toIndex) in
   * one JNI call.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorPersons() {
    this(app_coreJNI.new_VectorPersons__SWIG_0(), true);
  }

  public VectorPersons(VectorPersons other) {
    this(app_coreJNI.new_VectorPersons__SWIG_1(VectorPersons.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorPersons_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorPersons_reserve(swigCPtr, this, n);
  }

  /**
   * Answered by app_coreJNI directly, not by checking size() == 0.
   */
  public boolean isEmpty() {
    return app_coreJNI.VectorPersons_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorPersons_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorPersons_doSize(swigCPtr, this);
  }

  private void doAdd(Person x) {
    app_coreJNI.VectorPersons_doAdd__SWIG_0(swigCPtr, this, Person.getCPtr(x), x);
  }

  private void doAdd(int index, Person x) {
    app_coreJNI.VectorPersons_doAdd__SWIG_1(swigCPtr, this, index, Person.getCPtr(x), x);
  }

  private Person doRemove(int index) {
    long cPtr = app_coreJNI.VectorPersons_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Person(cPtr, true);
  }

  /**
   * Each call yields a new Person object, so two reads of the same index are never ==; handle 0
   * yields null.
   */
  private Person doGet(int index) {
    long cPtr = app_coreJNI.VectorPersons_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Person(cPtr, true);
  }

  private Person doSet(int index, Person x) {
    long cPtr = app_coreJNI.VectorPersons_doSet(swigCPtr, this, index, Person.getCPtr(x), x);
    return (cPtr == 0) ? null : new Person(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorPersons_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
