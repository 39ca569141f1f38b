/*
 * Exposes a native vector of Workspace objects through the java.util.List interface, keyed by the
 * handle swigCPtr. Reads and writes travel through private helpers to app_coreJNI. Additions and
 * removals raise modCount beforehand, so fail-fast iteration from AbstractList keeps working.
 * delete(), whether called directly or from finalize(), releases the native vector only when
 * swigCMemOwn is set, and always clears the handle.
 */
package com.app.core.generated;

public class VectorWorkspaces extends java.util.AbstractList<Workspace> implements java.util.RandomAccess {
  /**
   * The handle is reset to 0 by delete().
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete() frees the native vector or merely detaches from it.
   */
  protected transient boolean swigCMemOwn;

  public VectorWorkspaces(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null argument yields handle 0.
   */
  public static long getCPtr(VectorWorkspaces obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized with the finalizer so the release happens once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared first, so a second delete() cannot free the vector again.
        swigCMemOwn = false;
        app_coreJNI.delete_VectorWorkspaces(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorWorkspaces(Workspace[] initialElements) {
    this();
    // The native storage is reserved for the whole array before adding.
    reserve(initialElements.length);
    for (Workspace element : initialElements) {
      add(element);
    }
  }

  public VectorWorkspaces(Iterable<Workspace> initialElements) {
    this();
    for (Workspace element : initialElements) {
      add(element);
    }
  }

  public Workspace get(int index) {
    return doGet(index);
  }

  public Workspace set(int index, Workspace e) {
    return doSet(index, e);
  }

  public boolean add(Workspace e) {
    // add always returns true, as the List contract requires for a collection that accepts every
    // element.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Workspace e) {
    modCount++;
    doAdd(index, e);
  }

  public Workspace remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Covers indexes fromIndex through toIndex minus one.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorWorkspaces() {
    // A fresh native vector is created, and this wrapper owns it.
    this(app_coreJNI.new_VectorWorkspaces__SWIG_0(), true);
  }

  public VectorWorkspaces(VectorWorkspaces other) {
    this(app_coreJNI.new_VectorWorkspaces__SWIG_1(VectorWorkspaces.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorWorkspaces_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorWorkspaces_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorWorkspaces_isEmpty(swigCPtr, this);
  }

  public void clear() {
    // Emptying happens entirely on the native side.
    app_coreJNI.VectorWorkspaces_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorWorkspaces_doSize(swigCPtr, this);
  }

  private void doAdd(Workspace x) {
    app_coreJNI.VectorWorkspaces_doAdd__SWIG_0(swigCPtr, this, Workspace.getCPtr(x), x);
  }

  private void doAdd(int index, Workspace x) {
    app_coreJNI.VectorWorkspaces_doAdd__SWIG_1(swigCPtr, this, index, Workspace.getCPtr(x), x);
  }

  private Workspace doRemove(int index) {
    long cPtr = app_coreJNI.VectorWorkspaces_doRemove(swigCPtr, this, index);
    // The element removed from the vector comes back in an owning wrapper, or as null for a 0
    // handle.
    return (cPtr == 0) ? null : new Workspace(cPtr, true);
  }

  private Workspace doGet(int index) {
    long cPtr = app_coreJNI.VectorWorkspaces_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Workspace(cPtr, true);
  }

  private Workspace doSet(int index, Workspace x) {
    long cPtr = app_coreJNI.VectorWorkspaces_doSet(swigCPtr, this, index, Workspace.getCPtr(x), x);
    return (cPtr == 0) ? null : new Workspace(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorWorkspaces_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
