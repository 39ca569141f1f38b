/*
 * Presents a list of sticker packs held behind a handle as a java.util.List. AbstractList supplies
 * iteration, indexOf and similar methods on top of get, set, add, remove and size. Each of those
 * forwards to a private do method that calls app_coreJNI. Structural changes bump modCount, so
 * AbstractList iterators fail fast if the list changes under them.
 */
package com.app.core.generated;

public class StickerPacks extends java.util.AbstractList<StickerPack> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public StickerPacks(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StickerPacks obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_StickerPacks(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Room for every element is reserved before adding, so the backing list is sized once. A null
   * array throws NullPointerException at length, after the empty list handle has been created.
   */
  public StickerPacks(StickerPack[] initialElements) {
    this();
    reserve(initialElements.length);
    for (StickerPack element : initialElements) {
      add(element);
    }
  }

  /**
   * There is no reserve here, because an Iterable gives no size up front.
   */
  public StickerPacks(Iterable<StickerPack> initialElements) {
    this();
    for (StickerPack element : initialElements) {
      add(element);
    }
  }

  /**
   * Each call returns a new StickerPack wrapper that owns its handle. Two gets of the same index
   * therefore give distinct objects that == does not match.
   */
  public StickerPack get(int index) {
    return doGet(index);
  }

  /**
   * modCount is left unchanged because replacing an element is not a structural change under the
   * AbstractList contract.
   */
  public StickerPack set(int index, StickerPack e) {
    return doSet(index, e);
  }

  public boolean add(StickerPack e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, StickerPack e) {
    modCount++;
    doAdd(index, e);
  }

  public StickerPack remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Reached through AbstractList, for example when a subList is cleared. fromIndex is inclusive
   * and toIndex is exclusive.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public StickerPacks() {
    this(app_coreJNI.new_StickerPacks__SWIG_0(), true);
  }

  /**
   * Builds a new owned list handle from other's handle; a null other is sent as handle 0.
   */
  public StickerPacks(StickerPacks other) {
    this(app_coreJNI.new_StickerPacks__SWIG_1(StickerPacks.getCPtr(other), other), true);
  }

  public long capacity() {
    return app_coreJNI.StickerPacks_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    app_coreJNI.StickerPacks_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return app_coreJNI.StickerPacks_isEmpty(swigCPtr, this);
  }

  public void clear() {
    app_coreJNI.StickerPacks_clear(swigCPtr, this);
  }

  private int doSize() {
    return app_coreJNI.StickerPacks_doSize(swigCPtr, this);
  }

  private void doAdd(StickerPack x) {
    app_coreJNI.StickerPacks_doAdd__SWIG_0(swigCPtr, this, StickerPack.getCPtr(x), x);
  }

  private void doAdd(int index, StickerPack x) {
    app_coreJNI.StickerPacks_doAdd__SWIG_1(swigCPtr, this, index, StickerPack.getCPtr(x), x);
  }

  private StickerPack doRemove(int index) {
    long cPtr = app_coreJNI.StickerPacks_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new StickerPack(cPtr, true);
  }

  private StickerPack doGet(int index) {
    long cPtr = app_coreJNI.StickerPacks_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new StickerPack(cPtr, true);
  }

  private StickerPack doSet(int index, StickerPack x) {
    long cPtr = app_coreJNI.StickerPacks_doSet(swigCPtr, this, index, StickerPack.getCPtr(x), x);
    return (cPtr == 0) ? null : new StickerPack(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    app_coreJNI.StickerPacks_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
}
