/*
 * Makes a sequence of MessageActivity elements, reached through a long handle, usable as a
 * java.util.List, with every operation passed to app_coreJNI alongside the handle. The public
 * methods delegate to private do* helpers; add, remove and removeRange raise modCount beforehand
 * so AbstractList iterators fail fast. Elements passed in travel as their own handle plus the
 * object, and elements returned are fresh MessageActivity wrappers with the flag true, or null for
 * a zero handle. delete, also invoked from finalize, releases the storage once when this wrapper
 * owns it.
 */
package com.app.core.generated;

public class VectorMessageActivities extends java.util.AbstractList<MessageActivity> implements java.util.RandomAccess {
  /**
   * The handle each app_coreJNI call uses; 0 after delete.
   */
  private transient long swigCPtr;
  /**
   * When false, delete drops the handle without releasing the storage.
   */
  protected transient boolean swigCMemOwn;

  public VectorMessageActivities(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null gives 0, so an absent list can be passed as a zero handle.
   */
  public static long getCPtr(VectorMessageActivities obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is switched off before the release and the handle zeroed after, so at most one
   * release happens however many times this runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorMessageActivities(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clear this when another holder takes over, so delete and finalize do not release the storage.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorMessageActivities(MessageActivity[] initialElements) {
    this();
    // An array of five reserves 5 first, then appends the five in array order.
    reserve(initialElements.length);
    for (MessageActivity element : initialElements) {
      add(element);
    }
  }

  public VectorMessageActivities(Iterable<MessageActivity> initialElements) {
    // Adds one by one without reserving, since the count is unknown.
    this();
    for (MessageActivity element : initialElements) {
      add(element);
    }
  }

  public MessageActivity get(int index) {
    return doGet(index);
  }

  public MessageActivity set(int index, MessageActivity e) {
    // Setting an element is not structural, so modCount is not raised.
    return doSet(index, e);
  }

  public boolean add(MessageActivity e) {
    // The modCount increment invalidates iterators opened before this add.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, MessageActivity e) {
    modCount++;
    doAdd(index, e);
  }

  public MessageActivity remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList calls this for subList(...).clear(); (2, 5) removes indexes 2, 3 and 4.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorMessageActivities() {
    // Begins with a new handle that this wrapper owns.
    this(app_coreJNI.new_VectorMessageActivities__SWIG_0(), true);
  }

  public VectorMessageActivities(VectorMessageActivities other) {
    // Builds an owned handle from other's; getCPtr turns a null other into 0.
    this(app_coreJNI.new_VectorMessageActivities__SWIG_1(VectorMessageActivities.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorMessageActivities_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorMessageActivities_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    // Comes from app_coreJNI, not from comparing size() with zero.
    return app_coreJNI.VectorMessageActivities_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorMessageActivities_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorMessageActivities_doSize(swigCPtr, this);
  }

  private void doAdd(MessageActivity x) {
    // The element's handle and the element itself are both passed.
    app_coreJNI.VectorMessageActivities_doAdd__SWIG_0(swigCPtr, this, MessageActivity.getCPtr(x), x);
  }

  private void doAdd(int index, MessageActivity x) {
    app_coreJNI.VectorMessageActivities_doAdd__SWIG_1(swigCPtr, this, index, MessageActivity.getCPtr(x), x);
  }

  private MessageActivity doRemove(int index) {
    long cPtr = app_coreJNI.VectorMessageActivities_doRemove(swigCPtr, this, index);
    // Null for a zero handle, otherwise a new wrapper built with the flag true.
    return (cPtr == 0) ? null : new MessageActivity(cPtr, true);
  }

  private MessageActivity doGet(int index) {
    long cPtr = app_coreJNI.VectorMessageActivities_doGet(swigCPtr, this, index);
    // Two reads of one index give two distinct wrapper objects.
    return (cPtr == 0) ? null : new MessageActivity(cPtr, true);
  }

  private MessageActivity doSet(int index, MessageActivity x) {
    long cPtr = app_coreJNI.VectorMessageActivities_doSet(swigCPtr, this, index, MessageActivity.getCPtr(x), x);
    // The returned element is whatever app_coreJNI reports back for the replaced position, wrapped
    // the same way as doGet.
    return (cPtr == 0) ? null : new MessageActivity(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorMessageActivities_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
