/*
 * Gives Java a List view of Recipient elements stored behind the long handle swigCPtr, with
 * app_coreJNI doing the storage work. Index-based reads and writes go from the public List methods
 * to private helpers, each of which passes swigCPtr and this to a JNI function. Structural edits
 * raise modCount first, so AbstractList iterators and subLists can detect changes. Ownership of
 * the handle, kept in swigCMemOwn, decides whether delete() releases it.
 */
package com.app.core.generated;

public class VectorRecipients extends java.util.AbstractList<Recipient> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorRecipients(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so callers can pass an absent list without a null check.
   */
  public static long getCPtr(VectorRecipients obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership drops to false before the delete call, and the handle becomes 0 whether or not it
   * was owned, so later calls skip both steps.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorRecipients(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Reserves initialElements.length slots, then appends in array order; a null array throws
   * NullPointerException after the empty list has been created.
   */
  public VectorRecipients(Recipient[] initialElements) {
    this();
    reserve(initialElements.length);
    for (Recipient element : initialElements) {
      add(element);
    }
  }

  public VectorRecipients(Iterable<Recipient> initialElements) {
    this();
    for (Recipient element : initialElements) {
      add(element);
    }
  }

  public Recipient get(int index) {
    return doGet(index);
  }

  public Recipient set(int index, Recipient e) {
    return doSet(index, e);
  }

  /**
   * Always true; the element is appended at the end through doAdd.
   */
  public boolean add(Recipient e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Recipient e) {
    modCount++;
    doAdd(index, e);
  }

  public Recipient remove(int index) {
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

  public VectorRecipients() {
    this(app_coreJNI.new_VectorRecipients__SWIG_0(), true);
  }

  public VectorRecipients(VectorRecipients other) {
    this(app_coreJNI.new_VectorRecipients__SWIG_1(VectorRecipients.getCPtr(other), other), true);
  }

  /**
   * Returned as long, unlike size(), which doSize reports as int.
   */
  public long capacity() {
    return app_coreJNI.VectorRecipients_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorRecipients_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorRecipients_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorRecipients_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorRecipients_doSize(swigCPtr, this);
  }

  /**
   * The Recipient object travels along with its handle, so it stays reachable throughout the JNI
   * call.
   */
  private void doAdd(Recipient x) {
    app_coreJNI.VectorRecipients_doAdd__SWIG_0(swigCPtr, this, Recipient.getCPtr(x), x);
  }

  private void doAdd(int index, Recipient x) {
    app_coreJNI.VectorRecipients_doAdd__SWIG_1(swigCPtr, this, index, Recipient.getCPtr(x), x);
  }

  private Recipient doRemove(int index) {
    long cPtr = app_coreJNI.VectorRecipients_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Recipient(cPtr, true);
  }

  private Recipient doGet(int index) {
    long cPtr = app_coreJNI.VectorRecipients_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Recipient(cPtr, true);
  }

  private Recipient doSet(int index, Recipient x) {
    long cPtr = app_coreJNI.VectorRecipients_doSet(swigCPtr, this, index, Recipient.getCPtr(x), x);
    return (cPtr == 0) ? null : new Recipient(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorRecipients_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
