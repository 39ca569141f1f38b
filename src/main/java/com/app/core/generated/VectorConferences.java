/*
 * Lets Java code treat a native container of Conference objects as a random-access java.util.List.
 * A native address and an ownership flag are the only state; the public List methods pass that
 * address to app_coreJNI, mostly via private helpers. Changes to size raise modCount first, and
 * delete frees the native container only if this wrapper owns it.
 */
package com.app.core.generated;

public class VectorConferences extends java.util.AbstractList<Conference> implements java.util.RandomAccess {
  /**
   * Address of the native container used by each native call; zeroed by delete.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorConferences(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorConferences obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Drops ownership before freeing so that a second delete, including the one from finalize,
   * cannot free the container again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorConferences(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorConferences(Conference[] initialElements) {
    this();
    // One reserve for the whole array, then an add per element: 10 elements mean reserve(10) and
    // ten appends.
    reserve(initialElements.length);
    for (Conference element : initialElements) {
      add(element);
    }
  }

  public VectorConferences(Iterable<Conference> initialElements) {
    this();
    for (Conference element : initialElements) {
      add(element);
    }
  }

  public Conference get(int index) {
    return doGet(index);
  }

  public Conference set(int index, Conference e) {
    return doSet(index, e);
  }

  /**
   * modCount is raised so AbstractList iterators notice the append; the native add follows.
   */
  public boolean add(Conference e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Conference e) {
    modCount++;
    doAdd(index, e);
  }

  public Conference remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Follows the AbstractList range form, fromIndex inclusive and toIndex exclusive, so (0, 2)
   * names the first two elements.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorConferences() {
    this(app_coreJNI.new_VectorConferences__SWIG_0(), true);
  }

  public VectorConferences(VectorConferences other) {
    this(app_coreJNI.new_VectorConferences__SWIG_1(VectorConferences.getCPtr(other), other), true);
  }

  /**
   * Reported as a long from the native side, unlike size(), which is an int.
   */
  public long capacity() {
    return app_coreJNI.VectorConferences_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorConferences_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorConferences_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorConferences_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorConferences_doSize(swigCPtr, this);
  }

  private void doAdd(Conference x) {
    app_coreJNI.VectorConferences_doAdd__SWIG_0(swigCPtr, this, Conference.getCPtr(x), x);
  }

  private void doAdd(int index, Conference x) {
    app_coreJNI.VectorConferences_doAdd__SWIG_1(swigCPtr, this, index, Conference.getCPtr(x), x);
  }

  private Conference doRemove(int index) {
    long cPtr = app_coreJNI.VectorConferences_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Conference(cPtr, true);
  }

  /**
   * Builds a fresh owning Conference for the native element, or null if the address is 0.
   */
  private Conference doGet(int index) {
    long cPtr = app_coreJNI.VectorConferences_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Conference(cPtr, true);
  }

  private Conference doSet(int index, Conference x) {
    // The native result is wrapped as an owning Conference, or null when it is 0.
    long cPtr = app_coreJNI.VectorConferences_doSet(swigCPtr, this, index, Conference.getCPtr(x), x);
    return (cPtr == 0) ? null : new Conference(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorConferences_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
