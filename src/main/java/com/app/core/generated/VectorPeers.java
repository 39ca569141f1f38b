/*
 * Wraps a sequence of Peer objects, reached through the long handle swigCPtr, as a mutable
 * java.util.List, with app_coreJNI doing all storage work. get, set, add, remove and size go
 * through private helpers that pass swigCPtr and this on each call, and elements cross as Peer
 * handles. Whether delete() releases the handle depends on swigCMemOwn, which is set at
 * construction or by swigSetCMemOwn.
 */
package com.app.core.generated;

/**
 * RandomAccess lets generic algorithms loop by index; each get still costs one JNI call.
 */
public class VectorPeers extends java.util.AbstractList<Peer> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorPeers(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorPeers obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets the garbage collector release an owned handle that was never deleted explicitly; delete()
   * tolerates being called twice.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorPeers(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * With false, delete() only zeroes the handle and leaves its release to whatever owns it now.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorPeers(Peer[] initialElements) {
    this();
    reserve(initialElements.length);
    for (Peer element : initialElements) {
      add(element);
    }
  }

  public VectorPeers(Iterable<Peer> initialElements) {
    this();
    for (Peer element : initialElements) {
      add(element);
    }
  }

  public Peer get(int index) {
    return doGet(index);
  }

  public Peer set(int index, Peer e) {
    return doSet(index, e);
  }

  /**
   * modCount rises before the JNI call, so earlier iterators fail fast even if the insertion then
   * throws.
   */
  public boolean add(Peer e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Peer e) {
    modCount++;
    doAdd(index, e);
  }

  public Peer remove(int index) {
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

  public VectorPeers() {
    this(app_coreJNI.new_VectorPeers__SWIG_0(), true);
  }

  public VectorPeers(VectorPeers other) {
    this(app_coreJNI.new_VectorPeers__SWIG_1(VectorPeers.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorPeers_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorPeers_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorPeers_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorPeers_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorPeers_doSize(swigCPtr, this);
  }

  /**
   * x goes along with its handle, which keeps the Java Peer reachable while the JNI call runs.
   */
  private void doAdd(Peer x) {
    app_coreJNI.VectorPeers_doAdd__SWIG_0(swigCPtr, this, Peer.getCPtr(x), x);
  }

  private void doAdd(int index, Peer x) {
    app_coreJNI.VectorPeers_doAdd__SWIG_1(swigCPtr, this, index, Peer.getCPtr(x), x);
  }

  private Peer doRemove(int index) {
    long cPtr = app_coreJNI.VectorPeers_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Peer(cPtr, true);
  }

  private Peer doGet(int index) {
    long cPtr = app_coreJNI.VectorPeers_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Peer(cPtr, true);
  }

  private Peer doSet(int index, Peer x) {
    long cPtr = app_coreJNI.VectorPeers_doSet(swigCPtr, this, index, Peer.getCPtr(x), x);
    return (cPtr == 0) ? null : new Peer(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorPeers_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
