/*
 * Makes a sequence of PersonParticipation elements, reached through a long handle, usable as a
 * java.util.List by passing each operation to app_coreJNI with that handle. The public methods
 * call private do* helpers, and add, remove and removeRange raise modCount beforehand so
 * AbstractList iterators detect structural changes. Elements going in travel as their handle plus
 * the object; those coming out are new PersonParticipation wrappers with the flag true, or null
 * for a zero handle. The handle is released by delete, directly or from finalize, only when this
 * wrapper owns it.
 */
package com.app.core.generated;

public class VectorParticipations extends java.util.AbstractList<PersonParticipation> implements java.util.RandomAccess {
  /**
   * Handle for every app_coreJNI call; 0 once delete has run.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete releases the storage or merely forgets the handle.
   */
  protected transient boolean swigCMemOwn;

  public VectorParticipations(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper yields 0 so an absent list can be passed.
   */
  public static long getCPtr(VectorParticipations obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clearing ownership before releasing makes repeat calls safe to make, and zeroing the handle
   * makes later calls no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorParticipations(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Use false once another holder is responsible, so delete and finalize do not release the
   * storage.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorParticipations(PersonParticipation[] initialElements) {
    this();
    // Reserves the array's length before adding; six elements give reserve(6) and six adds.
    reserve(initialElements.length);
    for (PersonParticipation element : initialElements) {
      add(element);
    }
  }

  public VectorParticipations(Iterable<PersonParticipation> initialElements) {
    // The count is unknown for an Iterable, so nothing is reserved.
    this();
    for (PersonParticipation element : initialElements) {
      add(element);
    }
  }

  public PersonParticipation get(int index) {
    return doGet(index);
  }

  public PersonParticipation set(int index, PersonParticipation e) {
    // Replacement keeps the size, so modCount is not bumped.
    return doSet(index, e);
  }

  public boolean add(PersonParticipation e) {
    // Each add raises modCount by one and returns true.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, PersonParticipation e) {
    modCount++;
    doAdd(index, e);
  }

  public PersonParticipation remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Called for subList(...).clear(); fromIndex inclusive, toIndex exclusive, so (0, size())
   * empties the list.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorParticipations() {
    // The wrapper begins with a new handle it owns.
    this(app_coreJNI.new_VectorParticipations__SWIG_0(), true);
  }

  public VectorParticipations(VectorParticipations other) {
    // Builds an owned handle from other's, with null other sent as 0 via getCPtr.
    this(app_coreJNI.new_VectorParticipations__SWIG_1(VectorParticipations.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorParticipations_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorParticipations_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    // Asks app_coreJNI rather than comparing size() with zero.
    return app_coreJNI.VectorParticipations_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorParticipations_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorParticipations_doSize(swigCPtr, this);
  }

  private void doAdd(PersonParticipation x) {
    // Passes the element's handle along with the element.
    app_coreJNI.VectorParticipations_doAdd__SWIG_0(swigCPtr, this, PersonParticipation.getCPtr(x), x);
  }

  private void doAdd(int index, PersonParticipation x) {
    app_coreJNI.VectorParticipations_doAdd__SWIG_1(swigCPtr, this, index, PersonParticipation.getCPtr(x), x);
  }

  private PersonParticipation doRemove(int index) {
    long cPtr = app_coreJNI.VectorParticipations_doRemove(swigCPtr, this, index);
    // Null for a zero handle; otherwise a fresh wrapper built with the flag true.
    return (cPtr == 0) ? null : new PersonParticipation(cPtr, true);
  }

  private PersonParticipation doGet(int index) {
    long cPtr = app_coreJNI.VectorParticipations_doGet(swigCPtr, this, index);
    // Each call builds a new wrapper, so repeated reads of one index give distinct objects.
    return (cPtr == 0) ? null : new PersonParticipation(cPtr, true);
  }

  private PersonParticipation doSet(int index, PersonParticipation x) {
    long cPtr = app_coreJNI.VectorParticipations_doSet(swigCPtr, this, index, PersonParticipation.getCPtr(x), x);
    // Wrapped as in doGet, including the null result for a zero handle.
    return (cPtr == 0) ? null : new PersonParticipation(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorParticipations_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
