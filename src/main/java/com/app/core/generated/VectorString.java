/*
 * Presents a sequence of String values behind the long handle swigCPtr as a java.util.List, with
 * app_coreJNI storing and returning the values. Strings cross the JNI boundary as Java String
 * objects, so no handle conversion or wrapping happens. Structural changes raise modCount before
 * their JNI call, and delete() releases the handle only when swigCMemOwn is true.
 */
package com.app.core.generated;

public class VectorString extends java.util.AbstractList<String> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: a second call finds swigCPtr at 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorString(String[] initialElements) {
    this();
    reserve(initialElements.length);
    for (String element : initialElements) {
      add(element);
    }
  }

  /**
   * Appends each string in iteration order without reserve, since an Iterable has no size up
   * front.
   */
  public VectorString(Iterable<String> initialElements) {
    this();
    for (String element : initialElements) {
      add(element);
    }
  }

  public String get(int index) {
    return doGet(index);
  }

  public String set(int index, String e) {
    return doSet(index, e);
  }

  /**
   * modCount rises before the JNI append, so earlier iterators fail fast; the method always
   * returns true.
   */
  public boolean add(String e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, String e) {
    modCount++;
    doAdd(index, e);
  }

  public String remove(int index) {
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

  public VectorString() {
    this(app_coreJNI.new_VectorString__SWIG_0(), true);
  }

  /**
   * A null other forwards handle 0; the new list's handle is owned.
   */
  public VectorString(VectorString other) {
    this(app_coreJNI.new_VectorString__SWIG_1(VectorString.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorString_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorString_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorString_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorString_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorString_doSize(swigCPtr, this);
  }

  /**
   * The String itself is passed, not a handle.
   */
  private void doAdd(String x) {
    app_coreJNI.VectorString_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, String x) {
    app_coreJNI.VectorString_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private String doRemove(int index) {
    return app_coreJNI.VectorString_doRemove(swigCPtr, this, index);
  }

  /**
   * The value comes straight from app_coreJNI, with no null mapping or wrapping in Java.
   */
  private String doGet(int index) {
    return app_coreJNI.VectorString_doGet(swigCPtr, this, index);
  }

  private String doSet(int index, String x) {
    return app_coreJNI.VectorString_doSet(swigCPtr, this, index, x);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorString_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
