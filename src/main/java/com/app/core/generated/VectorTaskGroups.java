/*
 * Makes a sequence of JTaskGroup elements, reached through the long handle swigCPtr, usable as a
 * java.util.List. The public methods are thin: each delegates to a private helper that makes one
 * app_coreJNI call with swigCPtr and this. AbstractList builds iteration and search on top of get
 * and size. JTaskGroup values travel in as a handle plus the object and come back as new
 * JTaskGroup wrappers. delete() gives the handle back only if swigCMemOwn is set.
 */
package com.app.core.generated;

public class VectorTaskGroups extends java.util.AbstractList<JTaskGroup> implements java.util.RandomAccess {
  private transient long swigCPtr;
  /**
   * Read only by delete(); swigSetCMemOwn can change it after construction.
   */
  protected transient boolean swigCMemOwn;

  public VectorTaskGroups(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static, so it can accept null, for which it returns 0.
   */
  public static long getCPtr(VectorTaskGroups obj) {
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
        app_coreJNI.delete_VectorTaskGroups(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorTaskGroups(JTaskGroup[] initialElements) {
    this();
    // One reserve for the full array length comes before the appends, which keep array order.
    reserve(initialElements.length);
    for (JTaskGroup element : initialElements) {
      add(element);
    }
  }

  public VectorTaskGroups(Iterable<JTaskGroup> initialElements) {
    this();
    for (JTaskGroup element : initialElements) {
      add(element);
    }
  }

  public JTaskGroup get(int index) {
    return doGet(index);
  }

  public JTaskGroup set(int index, JTaskGroup e) {
    return doSet(index, e);
  }

  public boolean add(JTaskGroup e) {
    modCount++;
    doAdd(e);
    return true;
  }

  /**
   * Inserting at an index shifts later elements, a structural change, so modCount rises first.
   */
  public void add(int index, JTaskGroup e) {
    modCount++;
    doAdd(index, e);
  }

  public JTaskGroup remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Replaces AbstractList's element-by-element default with one JNI call over [fromIndex,
   * toIndex).
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorTaskGroups() {
    this(app_coreJNI.new_VectorTaskGroups__SWIG_0(), true);
  }

  public VectorTaskGroups(VectorTaskGroups other) {
    this(app_coreJNI.new_VectorTaskGroups__SWIG_1(VectorTaskGroups.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorTaskGroups_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorTaskGroups_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorTaskGroups_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorTaskGroups_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorTaskGroups_doSize(swigCPtr, this);
  }

  private void doAdd(JTaskGroup x) {
    app_coreJNI.VectorTaskGroups_doAdd__SWIG_0(swigCPtr, this, JTaskGroup.getCPtr(x), x);
  }

  private void doAdd(int index, JTaskGroup x) {
    app_coreJNI.VectorTaskGroups_doAdd__SWIG_1(swigCPtr, this, index, JTaskGroup.getCPtr(x), x);
  }

  /**
   * Returns null for handle 0; otherwise a new JTaskGroup wraps the removed element's handle.
   */
  private JTaskGroup doRemove(int index) {
    long cPtr = app_coreJNI.VectorTaskGroups_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new JTaskGroup(cPtr, true);
  }

  private JTaskGroup doGet(int index) {
    long cPtr = app_coreJNI.VectorTaskGroups_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new JTaskGroup(cPtr, true);
  }

  /**
   * Wraps the handle returned by app_coreJNI in a new JTaskGroup, or returns null for 0.
   */
  private JTaskGroup doSet(int index, JTaskGroup x) {
    long cPtr = app_coreJNI.VectorTaskGroups_doSet(swigCPtr, this, index, JTaskGroup.getCPtr(x), x);
    return (cPtr == 0) ? null : new JTaskGroup(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorTaskGroups_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
