/*
 * Offers a java.util.List of Message objects over storage reached through a long handle, with
 * every operation handed to app_coreJNI along with that handle. Public methods delegate to private
 * do* helpers; add, remove and removeRange raise modCount first so AbstractList iterators fail
 * fast on structural change. Messages going in are passed as handle plus object, and those coming
 * out are fresh Message wrappers with the flag true, or null for a zero handle. delete, directly
 * or through finalize, releases the storage only while this wrapper owns it.
 */
package com.app.core.generated;

public class VectorMessages extends java.util.AbstractList<Message> implements java.util.RandomAccess {
  /**
   * Handle for all app_coreJNI calls; set to 0 by delete.
   */
  private transient long swigCPtr;
  /**
   * Selects whether delete releases the storage or only forgets the handle.
   */
  protected transient boolean swigCMemOwn;

  public VectorMessages(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null becomes 0, the handle value for an absent list.
   */
  public static long getCPtr(VectorMessages obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Because ownership is dropped before the release and the handle zeroed afterwards, explicit
   * delete followed by finalize releases only once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorMessages(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Setting false leaves release to another holder; delete then only zeroes the handle.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorMessages(Message[] initialElements) {
    this();
    // The array length is reserved first so the add loop does not regrow storage.
    reserve(initialElements.length);
    for (Message element : initialElements) {
      add(element);
    }
  }

  public VectorMessages(Iterable<Message> initialElements) {
    // No reserve: the Iterable's element count is not known beforehand.
    this();
    for (Message element : initialElements) {
      add(element);
    }
  }

  public Message get(int index) {
    return doGet(index);
  }

  public Message set(int index, Message e) {
    // Not a structural change, so modCount is left alone.
    return doSet(index, e);
  }

  public boolean add(Message e) {
    // Raising modCount makes earlier AbstractList iterators throw ConcurrentModificationException
    // when next used.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Message e) {
    modCount++;
    doAdd(index, e);
  }

  public Message remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Reached from subList(...).clear(); toIndex is exclusive, so (3, 3) removes nothing.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorMessages() {
    // Starts from a new handle that this wrapper owns.
    this(app_coreJNI.new_VectorMessages__SWIG_0(), true);
  }

  public VectorMessages(VectorMessages other) {
    // The copy's handle is owned by the new wrapper; a null other gives handle 0.
    this(app_coreJNI.new_VectorMessages__SWIG_1(VectorMessages.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorMessages_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorMessages_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    // Answered by app_coreJNI rather than by size() == 0.
    return app_coreJNI.VectorMessages_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorMessages_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorMessages_doSize(swigCPtr, this);
  }

  private void doAdd(Message x) {
    // Both the message's handle and the message are passed.
    app_coreJNI.VectorMessages_doAdd__SWIG_0(swigCPtr, this, Message.getCPtr(x), x);
  }

  private void doAdd(int index, Message x) {
    app_coreJNI.VectorMessages_doAdd__SWIG_1(swigCPtr, this, index, Message.getCPtr(x), x);
  }

  private Message doRemove(int index) {
    long cPtr = app_coreJNI.VectorMessages_doRemove(swigCPtr, this, index);
    // Zero handle gives null; otherwise a new wrapper built with the flag true.
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  private Message doGet(int index) {
    long cPtr = app_coreJNI.VectorMessages_doGet(swigCPtr, this, index);
    // A new Message object is built on each call, even for the same index.
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  private Message doSet(int index, Message x) {
    long cPtr = app_coreJNI.VectorMessages_doSet(swigCPtr, this, index, Message.getCPtr(x), x);
    // Wrapped in the same way as doGet, so a zero handle gives null.
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorMessages_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
