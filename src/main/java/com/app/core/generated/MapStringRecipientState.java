/*
 * Presents a map from string keys to RecipientState objects held by app_coreJNI as a
 * java.util.Map. Values cross as handles and come back wrapped in new RecipientState objects that
 * own them, so each lookup yields a fresh Java object.
 */
package com.app.core.generated;

public class MapStringRecipientState extends java.util.AbstractMap<String, RecipientState> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MapStringRecipientState(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapStringRecipientState obj) {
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
        app_coreJNI.delete_MapStringRecipientState(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public MapStringRecipientState() {
    this(app_coreJNI.new_MapStringRecipientState(), true);
  }

  public int size() {
    return app_coreJNI.MapStringRecipientState_size(swigCPtr, this);
  }

  public boolean containsKey(Object key) {
    return key instanceof String && app_coreJNI.MapStringRecipientState_containsImpl(swigCPtr, this, (String) key);
  }

  /**
   * A missing or non-String key gives null before any handle is fetched; a zero handle from
   * getImpl also gives null.
   */
  public RecipientState get(Object key) {
    if (!containsKey(key)) {
      return null;
    }
    long cPtr = app_coreJNI.MapStringRecipientState_getImpl(swigCPtr, this, (String) key);
    return (cPtr == 0) ? null : new RecipientState(cPtr, true);
  }

  /**
   * value is sent as its handle plus the object itself; the result wraps, with ownership, whatever
   * handle putImpl returns, or is null when that handle is zero.
   */
  public RecipientState put(String key, RecipientState value) {
    long cPtr = app_coreJNI.MapStringRecipientState_putImpl(swigCPtr, this, key, RecipientState.getCPtr(value), value);
    return (cPtr == 0) ? null : new RecipientState(cPtr, true);
  }

  /**
   * Relies on get, so the old value is a new wrapper fetched before removeImpl runs; a key whose
   * getImpl handle is zero counts as absent and is left in place.
   */
  public RecipientState remove(Object key) {
    RecipientState old = get(key);
    if (old != null) {
      app_coreJNI.MapStringRecipientState_removeImpl(swigCPtr, this, (String) key);
    }
    return old;
  }

  /**
   * Each entry's value comes from get, so building the set creates one owning RecipientState per
   * key.
   */
  public java.util.Set<java.util.Map.Entry<String, RecipientState>> entrySet() {
    java.util.Set<java.util.Map.Entry<String, RecipientState>> set = new java.util.LinkedHashSet<>();
    for (Object key : app_coreJNI.MapStringRecipientState_keys(swigCPtr, this)) {
      set.add(new java.util.AbstractMap.SimpleImmutableEntry<>((String) key, get(key)));
    }
    return set;
  }
}
