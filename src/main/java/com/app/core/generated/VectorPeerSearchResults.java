/*
 * Exposes a sequence of PeerSearchResult elements as a java.util.List whose contents sit behind
 * the long handle swigCPtr, forwarding each operation to app_coreJNI. Public List methods call
 * private do* helpers that make one JNI call each, and add, remove and removeRange raise modCount
 * first so AbstractList iterators fail fast. Elements read back arrive as handles and are wrapped
 * in new PeerSearchResult objects. An owned handle is released only through delete(), called
 * directly or from finalize, after which swigCPtr is 0.
 */
package com.app.core.generated;

public class VectorPeerSearchResults extends java.util.AbstractList<PeerSearchResult> implements java.util.RandomAccess {
  /**
   * Handle given as the first argument to every app_coreJNI call; 0 means none, as after delete().
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorPeerSearchResults(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorPeerSearchResults obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the JNI delete and the handle is zeroed afterwards, so a repeated
   * call, such as finalize after an explicit delete, does nothing; synchronized stops two threads
   * from both passing the checks.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorPeerSearchResults(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * The array length is known, so space is reserved once before the elements are appended in
   * order; the Iterable form below skips reserve.
   */
  public VectorPeerSearchResults(PeerSearchResult[] initialElements) {
    this();
    reserve(initialElements.length);
    for (PeerSearchResult element : initialElements) {
      add(element);
    }
  }

  public VectorPeerSearchResults(Iterable<PeerSearchResult> initialElements) {
    this();
    for (PeerSearchResult element : initialElements) {
      add(element);
    }
  }

  public PeerSearchResult get(int index) {
    return doGet(index);
  }

  /**
   * Replacing an element is not a structural change, so modCount stays the same and open iterators
   * keep working.
   */
  public PeerSearchResult set(int index, PeerSearchResult e) {
    return doSet(index, e);
  }

  public boolean add(PeerSearchResult e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, PeerSearchResult e) {
    modCount++;
    doAdd(index, e);
  }

  public PeerSearchResult remove(int index) {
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

  public VectorPeerSearchResults() {
    this(app_coreJNI.new_VectorPeerSearchResults__SWIG_0(), true);
  }

  public VectorPeerSearchResults(VectorPeerSearchResults other) {
    this(app_coreJNI.new_VectorPeerSearchResults__SWIG_1(VectorPeerSearchResults.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorPeerSearchResults_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorPeerSearchResults_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorPeerSearchResults_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorPeerSearchResults_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorPeerSearchResults_doSize(swigCPtr, this);
  }

  private void doAdd(PeerSearchResult x) {
    app_coreJNI.VectorPeerSearchResults_doAdd__SWIG_0(swigCPtr, this, PeerSearchResult.getCPtr(x), x);
  }

  private void doAdd(int index, PeerSearchResult x) {
    app_coreJNI.VectorPeerSearchResults_doAdd__SWIG_1(swigCPtr, this, index, PeerSearchResult.getCPtr(x), x);
  }

  /**
   * Handle 0 becomes null; otherwise a new PeerSearchResult is built each time, so repeated reads
   * never return the same Java object.
   */
  private PeerSearchResult doRemove(int index) {
    long cPtr = app_coreJNI.VectorPeerSearchResults_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new PeerSearchResult(cPtr, true);
  }

  private PeerSearchResult doGet(int index) {
    long cPtr = app_coreJNI.VectorPeerSearchResults_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new PeerSearchResult(cPtr, true);
  }

  private PeerSearchResult doSet(int index, PeerSearchResult x) {
    long cPtr = app_coreJNI.VectorPeerSearchResults_doSet(swigCPtr, this, index, PeerSearchResult.getCPtr(x), x);
    return (cPtr == 0) ? null : new PeerSearchResult(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorPeerSearchResults_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
