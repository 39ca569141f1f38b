/*
 * Exposes a sequence of HubSearchResult elements, reached through a long handle, as a
 * java.util.List whose every read and write is forwarded to app_coreJNI calls. The public List
 * methods delegate to private do* helpers, and the structural ones raise modCount first so
 * AbstractList iterators notice changes. Elements that come back from get, set and remove are
 * fresh wrappers built around returned handles with the flag true. The handle stays valid until
 * delete, called directly or by finalize, releases it when this wrapper owns it.
 */
package com.app.core.generated;

public class VectorHubSearchResults extends java.util.AbstractList<HubSearchResult> implements java.util.RandomAccess {
  /**
   * Handle passed to every app_coreJNI call; zero means nothing is attached, as after delete.
   */
  private transient long swigCPtr;
  /**
   * When true, delete releases what the handle refers to; when false, delete only forgets the
   * handle.
   */
  protected transient boolean swigCMemOwn;

  public VectorHubSearchResults(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper yields 0, so callers can pass an absent list as a zero handle.
   */
  public static long getCPtr(VectorHubSearchResults obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the release so that a repeat call, or finalize after an explicit
   * delete, cannot release twice: an owned nonzero handle is released once and zeroed, and a later
   * call finds 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorHubSearchResults(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Set false when something else takes responsibility for the storage, so delete and finalize
   * leave it alone.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorHubSearchResults(HubSearchResult[] initialElements) {
    this();
    // Reserving the array length first lets the adds fill reserved room; three elements give
    // reserve(3), then three adds that raise modCount by three.
    reserve(initialElements.length);
    for (HubSearchResult element : initialElements) {
      add(element);
    }
  }

  public VectorHubSearchResults(Iterable<HubSearchResult> initialElements) {
    this();
    for (HubSearchResult element : initialElements) {
      add(element);
    }
  }

  public HubSearchResult get(int index) {
    return doGet(index);
  }

  public HubSearchResult set(int index, HubSearchResult e) {
    // Replacing an element is not a structural change, so modCount stays as it is, as the
    // AbstractList contract expects.
    return doSet(index, e);
  }

  public boolean add(HubSearchResult e) {
    // Raising modCount makes any open AbstractList iterator throw ConcurrentModificationException
    // on its next step.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, HubSearchResult e) {
    modCount++;
    doAdd(index, e);
  }

  public HubSearchResult remove(int index) {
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

  public VectorHubSearchResults() {
    this(app_coreJNI.new_VectorHubSearchResults__SWIG_0(), true);
  }

  public VectorHubSearchResults(VectorHubSearchResults other) {
    this(app_coreJNI.new_VectorHubSearchResults__SWIG_1(VectorHubSearchResults.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorHubSearchResults_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorHubSearchResults_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorHubSearchResults_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorHubSearchResults_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorHubSearchResults_doSize(swigCPtr, this);
  }

  private void doAdd(HubSearchResult x) {
    app_coreJNI.VectorHubSearchResults_doAdd__SWIG_0(swigCPtr, this, HubSearchResult.getCPtr(x), x);
  }

  private void doAdd(int index, HubSearchResult x) {
    app_coreJNI.VectorHubSearchResults_doAdd__SWIG_1(swigCPtr, this, index, HubSearchResult.getCPtr(x), x);
  }

  private HubSearchResult doRemove(int index) {
    long cPtr = app_coreJNI.VectorHubSearchResults_doRemove(swigCPtr, this, index);
    // A zero handle maps to null; otherwise each call builds a new wrapper, so two gets of one
    // index return distinct Java objects.
    return (cPtr == 0) ? null : new HubSearchResult(cPtr, true);
  }

  private HubSearchResult doGet(int index) {
    long cPtr = app_coreJNI.VectorHubSearchResults_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new HubSearchResult(cPtr, true);
  }

  private HubSearchResult doSet(int index, HubSearchResult x) {
    long cPtr = app_coreJNI.VectorHubSearchResults_doSet(swigCPtr, this, index, HubSearchResult.getCPtr(x), x);
    return (cPtr == 0) ? null : new HubSearchResult(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorHubSearchResults_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
