/*
 * Provides a java.util.List of Invite objects over storage reached through a long handle, sending
 * each operation to app_coreJNI with that handle. Public List methods call private do* helpers;
 * add, remove and removeRange raise modCount first, which is how AbstractList iterators detect
 * concurrent structural change. Invites going in are passed as handle plus object; invites coming
 * out are new wrappers with the flag true, or null for a zero handle. The handle is released by
 * delete or finalize only while this wrapper owns it.
 */
package com.app.core.generated;

public class VectorInvites extends java.util.AbstractList<Invite> implements java.util.RandomAccess {
  /**
   * The handle for all app_coreJNI calls; 0 once released.
   */
  private transient long swigCPtr;
  /**
   * Governs whether delete releases the storage or just forgets the handle.
   */
  protected transient boolean swigCMemOwn;

  public VectorInvites(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, letting a missing list travel as a zero handle.
   */
  public static long getCPtr(VectorInvites obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clearing ownership before releasing makes a second call, or finalize after an explicit call, a
   * no-op once the handle is zero.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorInvites(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Setting false hands responsibility for the storage elsewhere; delete then only zeroes the
   * handle.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorInvites(Invite[] initialElements) {
    this();
    // Reserving the array length avoids repeated growth during the add loop; two invites give
    // reserve(2) and two adds.
    reserve(initialElements.length);
    for (Invite element : initialElements) {
      add(element);
    }
  }

  public VectorInvites(Iterable<Invite> initialElements) {
    // The Iterable's length is not known ahead, so no reserve is made.
    this();
    for (Invite element : initialElements) {
      add(element);
    }
  }

  public Invite get(int index) {
    return doGet(index);
  }

  public Invite set(int index, Invite e) {
    // Replacement keeps the size, so it is not counted in modCount.
    return doSet(index, e);
  }

  public boolean add(Invite e) {
    // Returns true every time, as the List contract requires for a list that accepts the element.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Invite e) {
    modCount++;
    doAdd(index, e);
  }

  public Invite remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Reached through subList(...).clear(); fromIndex is inclusive and toIndex exclusive.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorInvites() {
    // Starts with a new handle that this wrapper owns and will release.
    this(app_coreJNI.new_VectorInvites__SWIG_0(), true);
  }

  public VectorInvites(VectorInvites other) {
    // The new wrapper owns the handle built from other's handle, and a null other gives handle 0.
    this(app_coreJNI.new_VectorInvites__SWIG_1(VectorInvites.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorInvites_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorInvites_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    // Taken from app_coreJNI directly rather than derived from size().
    return app_coreJNI.VectorInvites_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorInvites_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorInvites_doSize(swigCPtr, this);
  }

  private void doAdd(Invite x) {
    // Passes the invite's own handle together with the invite.
    app_coreJNI.VectorInvites_doAdd__SWIG_0(swigCPtr, this, Invite.getCPtr(x), x);
  }

  private void doAdd(int index, Invite x) {
    app_coreJNI.VectorInvites_doAdd__SWIG_1(swigCPtr, this, index, Invite.getCPtr(x), x);
  }

  private Invite doRemove(int index) {
    long cPtr = app_coreJNI.VectorInvites_doRemove(swigCPtr, this, index);
    // Null for a zero handle; otherwise a fresh Invite built with the flag true.
    return (cPtr == 0) ? null : new Invite(cPtr, true);
  }

  private Invite doGet(int index) {
    long cPtr = app_coreJNI.VectorInvites_doGet(swigCPtr, this, index);
    // Every call yields a new wrapper object, even for the same index.
    return (cPtr == 0) ? null : new Invite(cPtr, true);
  }

  private Invite doSet(int index, Invite x) {
    long cPtr = app_coreJNI.VectorInvites_doSet(swigCPtr, this, index, Invite.getCPtr(x), x);
    return (cPtr == 0) ? null : new Invite(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorInvites_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
