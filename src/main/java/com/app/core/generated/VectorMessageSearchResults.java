/*
 * Turns a sequence of MessageSearchResult elements, reached through a long handle, into a
 * java.util.List by forwarding each operation to app_coreJNI with that handle. Public List methods
 * delegate to private do* helpers, and add, remove and removeRange raise modCount before acting so
 * AbstractList iterators can detect structural changes. Incoming elements are passed as their
 * handle plus the object; outgoing ones are new MessageSearchResult wrappers with the flag true,
 * or null for a zero handle. The handle stays usable until delete, called directly or by finalize,
 * releases owned storage and sets it to zero.
 */
package com.app.core.generated;

public class VectorMessageSearchResults extends java.util.AbstractList<MessageSearchResult> implements java.util.RandomAccess {
  /**
   * Zero means the wrapper no longer refers to anything.
   */
  private transient long swigCPtr;
  /**
   * Tells delete whether to release the storage or only drop the handle.
   */
  protected transient boolean swigCMemOwn;

  public VectorMessageSearchResults(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps null to 0 so app_coreJNI can receive an absent list.
   */
  public static long getCPtr(VectorMessageSearchResults obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Guarded against double release: the flag is cleared first, and once the handle is 0 later
   * calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorMessageSearchResults(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Pass false when ownership moves elsewhere; delete will then just zero the handle.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorMessageSearchResults(MessageSearchResult[] initialElements) {
    this();
    // Reserving the full length up front means the adds fill pre-sized storage; an array of four
    // gives reserve(4) then four adds.
    reserve(initialElements.length);
    for (MessageSearchResult element : initialElements) {
      add(element);
    }
  }

  public VectorMessageSearchResults(Iterable<MessageSearchResult> initialElements) {
    // No reserve, since an Iterable has no known size.
    this();
    for (MessageSearchResult element : initialElements) {
      add(element);
    }
  }

  public MessageSearchResult get(int index) {
    return doGet(index);
  }

  public MessageSearchResult set(int index, MessageSearchResult e) {
    // A replacement leaves the size unchanged and so does not bump modCount.
    return doSet(index, e);
  }

  public boolean add(MessageSearchResult e) {
    // Each call raises modCount by one and reports true.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, MessageSearchResult e) {
    modCount++;
    doAdd(index, e);
  }

  public MessageSearchResult remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Invoked by AbstractList for subList(...).clear(), removing from fromIndex up to but not
   * including toIndex.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorMessageSearchResults() {
    // The wrapper starts with a new handle and owns it.
    this(app_coreJNI.new_VectorMessageSearchResults__SWIG_0(), true);
  }

  public VectorMessageSearchResults(VectorMessageSearchResults other) {
    // The new handle, built from other's, belongs to this wrapper; a null other is sent as 0.
    this(app_coreJNI.new_VectorMessageSearchResults__SWIG_1(VectorMessageSearchResults.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorMessageSearchResults_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorMessageSearchResults_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    // Asked of app_coreJNI directly rather than computed from size().
    return app_coreJNI.VectorMessageSearchResults_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorMessageSearchResults_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorMessageSearchResults_doSize(swigCPtr, this);
  }

  private void doAdd(MessageSearchResult x) {
    // Sends the element's handle and the element object together.
    app_coreJNI.VectorMessageSearchResults_doAdd__SWIG_0(swigCPtr, this, MessageSearchResult.getCPtr(x), x);
  }

  private void doAdd(int index, MessageSearchResult x) {
    // Inserts at index, passing the element's handle and the element as in the appending overload.
    app_coreJNI.VectorMessageSearchResults_doAdd__SWIG_1(swigCPtr, this, index, MessageSearchResult.getCPtr(x), x);
  }

  private MessageSearchResult doRemove(int index) {
    // A zero handle maps to null; otherwise a new owned-flag wrapper is returned.
    long cPtr = app_coreJNI.VectorMessageSearchResults_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new MessageSearchResult(cPtr, true);
  }

  private MessageSearchResult doGet(int index) {
    long cPtr = app_coreJNI.VectorMessageSearchResults_doGet(swigCPtr, this, index);
    // Wrappers are created per call, so repeated gets yield different objects.
    return (cPtr == 0) ? null : new MessageSearchResult(cPtr, true);
  }

  private MessageSearchResult doSet(int index, MessageSearchResult x) {
    // The returned value is wrapped in the same way as in doGet, including the null case.
    long cPtr = app_coreJNI.VectorMessageSearchResults_doSet(swigCPtr, this, index, MessageSearchResult.getCPtr(x), x);
    return (cPtr == 0) ? null : new MessageSearchResult(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorMessageSearchResults_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
