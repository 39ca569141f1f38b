/*
 * Presents a native container of Answer objects as a random-access java.util.List, handing each
 * read and write to a static call on app_coreJNI along with the stored native address. Public List
 * methods delegate to private do* helpers, and the structural ones bump modCount first so
 * AbstractList iterators can notice changes. An ownership flag decides whether delete frees the
 * native container, and delete frees it at most once.
 */
package com.app.core.generated;

public class VectorAnswers extends java.util.AbstractList<Answer> implements java.util.RandomAccess {
  /**
   * Address of the native container; 0 means there is none, as after delete or for a null wrapper
   * in getCPtr.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native container; when false it is left to another holder.
   */
  protected transient boolean swigCMemOwn;

  public VectorAnswers(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorAnswers obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears the own flag before the native free and zeroes the address afterwards, so a second
   * call, such as finalize after an explicit delete, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorAnswers(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorAnswers(Answer[] initialElements) {
    this();
    // Sizes the native storage once for the array length: 4 elements give reserve(4) and then four
    // adds.
    reserve(initialElements.length);
    for (Answer element : initialElements) {
      add(element);
    }
  }

  public VectorAnswers(Iterable<Answer> initialElements) {
    this();
    for (Answer element : initialElements) {
      add(element);
    }
  }

  public Answer get(int index) {
    return doGet(index);
  }

  public Answer set(int index, Answer e) {
    return doSet(index, e);
  }

  public boolean add(Answer e) {
    // Structural changes increment modCount so AbstractList iterators fail fast; set leaves it
    // untouched because the size does not change.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Answer e) {
    modCount++;
    doAdd(index, e);
  }

  public Answer remove(int index) {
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

  public VectorAnswers() {
    this(app_coreJNI.new_VectorAnswers__SWIG_0(), true);
  }

  public VectorAnswers(VectorAnswers other) {
    this(app_coreJNI.new_VectorAnswers__SWIG_1(VectorAnswers.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorAnswers_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorAnswers_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorAnswers_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorAnswers_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorAnswers_doSize(swigCPtr, this);
  }

  private void doAdd(Answer x) {
    app_coreJNI.VectorAnswers_doAdd__SWIG_0(swigCPtr, this, Answer.getCPtr(x), x);
  }

  private void doAdd(int index, Answer x) {
    app_coreJNI.VectorAnswers_doAdd__SWIG_1(swigCPtr, this, index, Answer.getCPtr(x), x);
  }

  private Answer doRemove(int index) {
    long cPtr = app_coreJNI.VectorAnswers_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Answer(cPtr, true);
  }

  private Answer doGet(int index) {
    // Each call wraps the native result in a new owning Answer, so two gets of one index give
    // distinct Java objects; a 0 result becomes null.
    long cPtr = app_coreJNI.VectorAnswers_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Answer(cPtr, true);
  }

  private Answer doSet(int index, Answer x) {
    long cPtr = app_coreJNI.VectorAnswers_doSet(swigCPtr, this, index, Answer.getCPtr(x), x);
    return (cPtr == 0) ? null : new Answer(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorAnswers_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
