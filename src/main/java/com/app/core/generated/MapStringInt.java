/*
 * Presents a string-to-integer map held by app_coreJNI as a java.util.Map. Size, lookup, insert
 * and removal go straight to app_coreJNI, and AbstractMap builds its other views on entrySet and
 * size.
 */
package com.app.core.generated;

public class MapStringInt extends java.util.AbstractMap<String, Integer> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MapStringInt(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapStringInt obj) {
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
        app_coreJNI.delete_MapStringInt(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public MapStringInt() {
    this(app_coreJNI.new_MapStringInt(), true);
  }

  public int size() {
    return app_coreJNI.MapStringInt_size(swigCPtr, this);
  }

  /**
   * Non-String keys, null included, are reported absent without asking app_coreJNI.
   */
  public boolean containsKey(Object key) {
    return key instanceof String && app_coreJNI.MapStringInt_containsImpl(swigCPtr, this, (String) key);
  }

  /**
   * Membership is checked first, so a missing key returns null without reaching getImpl.
   */
  public Integer get(Object key) {
    if (!containsKey(key)) {
      return null;
    }
    return app_coreJNI.MapStringInt_getImpl(swigCPtr, this, (String) key);
  }

  public Integer put(String key, Integer value) {
    return app_coreJNI.MapStringInt_putImpl(swigCPtr, this, key, value);
  }

  /**
   * Removal happens only when get found a value; for example, removing an absent key makes no
   * removeImpl call and returns null.
   */
  public Integer remove(Object key) {
    Integer old = get(key);
    if (old != null) {
      app_coreJNI.MapStringInt_removeImpl(swigCPtr, this, (String) key);
    }
    return old;
  }

  /**
   * Builds a snapshot: a LinkedHashSet of immutable entries in the order the keys come back, with
   * one get per key. Later map changes are not reflected, and setValue on an entry throws
   * UnsupportedOperationException.
   */
  public java.util.Set<java.util.Map.Entry<String, Integer>> entrySet() {
    java.util.Set<java.util.Map.Entry<String, Integer>> set = new java.util.LinkedHashSet<>();
    for (Object key : app_coreJNI.MapStringInt_keys(swigCPtr, this)) {
      set.add(new java.util.AbstractMap.SimpleImmutableEntry<>((String) key, get(key)));
    }
    return set;
  }
}
