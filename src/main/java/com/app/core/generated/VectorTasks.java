/*
 * Lets Java work with a sequence of JTask elements behind the long handle swigCPtr through the
 * standard java.util.List interface. Element access, insertion, removal and sizing each end in one
 * app_coreJNI call carrying swigCPtr and this. Insertions and removals raise modCount beforehand,
 * so iteration fails fast. delete() releases the list's handle when it is owned, and finalize
 * calls delete() as a fallback.
 */
package com.app.core.generated;

public class VectorTasks extends java.util.AbstractList<JTask> implements java.util.RandomAccess {
  /**
   * 0 marks a list with no handle, including one that has already been deleted.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorTasks(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorTasks obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before deleting, so the JNI delete runs at most once per wrapper;
   * synchronized guards against concurrent calls.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorTasks(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VectorTasks(JTask[] initialElements) {
    this();
    reserve(initialElements.length);
    for (JTask element : initialElements) {
      add(element);
    }
  }

  /**
   * No reserve here: an Iterable has no size to reserve for.
   */
  public VectorTasks(Iterable<JTask> initialElements) {
    this();
    for (JTask element : initialElements) {
      add(element);
    }
  }

  public JTask get(int index) {
    return doGet(index);
  }

  public JTask set(int index, JTask e) {
    return doSet(index, e);
  }

  /**
   * Appends at the end and always reports true.
   */
  public boolean add(JTask e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, JTask e) {
    modCount++;
    doAdd(index, e);
  }

  public JTask remove(int index) {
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

  /**
   * Obtains a new handle from app_coreJNI and owns it.
   */
  public VectorTasks() {
    this(app_coreJNI.new_VectorTasks__SWIG_0(), true);
  }

  public VectorTasks(VectorTasks other) {
    this(app_coreJNI.new_VectorTasks__SWIG_1(VectorTasks.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorTasks_capacity(swigCPtr, this);
  }

  /**
   * The array constructor calls this with the array length before appending.
   */
  public void reserve(long n) {
    app_coreJNI.VectorTasks_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorTasks_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorTasks_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorTasks_doSize(swigCPtr, this);
  }

  private void doAdd(JTask x) {
    app_coreJNI.VectorTasks_doAdd__SWIG_0(swigCPtr, this, JTask.getCPtr(x), x);
  }

  /**
   * Passes the index, the element's handle and the element, which keeps the element reachable
   * during the call.
   */
  private void doAdd(int index, JTask x) {
    app_coreJNI.VectorTasks_doAdd__SWIG_1(swigCPtr, this, index, JTask.getCPtr(x), x);
  }

  private JTask doRemove(int index) {
    long cPtr = app_coreJNI.VectorTasks_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new JTask(cPtr, true);
  }

  /**
   * Handle 0 becomes null; otherwise each read builds a new JTask, so repeated reads of one index
   * are distinct objects.
   */
  private JTask doGet(int index) {
    long cPtr = app_coreJNI.VectorTasks_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new JTask(cPtr, true);
  }

  private JTask doSet(int index, JTask x) {
    long cPtr = app_coreJNI.VectorTasks_doSet(swigCPtr, this, index, JTask.getCPtr(x), x);
    return (cPtr == 0) ? null : new JTask(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorTasks_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
