/*
 * Bridges a sequence of Sticker elements, reachable only through the long handle swigCPtr, into
 * the java.util.List interface. Each List method forwards to a private do* helper that calls
 * app_coreJNI once. Sticker objects are turned into handles on the way in, and handles into new
 * Sticker objects on the way out. modCount is raised for every insertion and removal. The handle
 * stays valid until delete(), explicit or from finalize, zeroes it.
 */
package com.app.core.generated;

public class VectorStickers extends java.util.AbstractList<Sticker> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Adopts cPtr as is; pass true only when this wrapper should release it in delete().
   */
  public VectorStickers(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorStickers obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Object.finalize is deprecated, hence the suppression; the collector may run this late or not
   * at all, so call delete() explicitly when done.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_VectorStickers(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * this() creates the owned list first, so reserve and add work on a valid handle.
   */
  public VectorStickers(Sticker[] initialElements) {
    this();
    reserve(initialElements.length);
    for (Sticker element : initialElements) {
      add(element);
    }
  }

  public VectorStickers(Iterable<Sticker> initialElements) {
    this();
    for (Sticker element : initialElements) {
      add(element);
    }
  }

  public Sticker get(int index) {
    return doGet(index);
  }

  /**
   * Not a structural change, so modCount is untouched and iterators over this list stay valid.
   */
  public Sticker set(int index, Sticker e) {
    return doSet(index, e);
  }

  public boolean add(Sticker e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Sticker e) {
    modCount++;
    doAdd(index, e);
  }

  public Sticker remove(int index) {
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

  public VectorStickers() {
    this(app_coreJNI.new_VectorStickers__SWIG_0(), true);
  }

  /**
   * Builds a new owned list from other's handle; a null other gives handle 0.
   */
  public VectorStickers(VectorStickers other) {
    this(app_coreJNI.new_VectorStickers__SWIG_1(VectorStickers.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.VectorStickers_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.VectorStickers_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.VectorStickers_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.VectorStickers_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.VectorStickers_doSize(swigCPtr, this);
  }

  private void doAdd(Sticker x) {
    app_coreJNI.VectorStickers_doAdd__SWIG_0(swigCPtr, this, Sticker.getCPtr(x), x);
  }

  private void doAdd(int index, Sticker x) {
    app_coreJNI.VectorStickers_doAdd__SWIG_1(swigCPtr, this, index, Sticker.getCPtr(x), x);
  }

  private Sticker doRemove(int index) {
    long cPtr = app_coreJNI.VectorStickers_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Sticker(cPtr, true);
  }

  /**
   * Handle 0 yields null; any other handle is wrapped in a new Sticker on every read.
   */
  private Sticker doGet(int index) {
    long cPtr = app_coreJNI.VectorStickers_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Sticker(cPtr, true);
  }

  private Sticker doSet(int index, Sticker x) {
    long cPtr = app_coreJNI.VectorStickers_doSet(swigCPtr, this, index, Sticker.getCPtr(x), x);
    return (cPtr == 0) ? null : new Sticker(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.VectorStickers_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
