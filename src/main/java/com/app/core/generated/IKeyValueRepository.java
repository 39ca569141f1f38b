/*
 * String key-value store backed by a native object, with get, set and remove calls forwarded
 * through app_coreJNI. The two getValue overloads map to separate native entry points, and one of
 * them takes a caller-supplied default. delete frees the native store only while this wrapper owns
 * it.
 */
package com.app.core.generated;

public class IKeyValueRepository {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IKeyValueRepository(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IKeyValueRepository obj) {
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
        app_coreJNI.delete_IKeyValueRepository(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String getValue(String key) {
    return app_coreJNI.IKeyValueRepository_getValue__SWIG_0(swigCPtr, this, key);
  }

  /**
   * Passes default_value to the native side; what comes back for a missing key is decided there.
   */
  public String getValue(String key, String default_value) {
    return app_coreJNI.IKeyValueRepository_getValue__SWIG_1(swigCPtr, this, key, default_value);
  }

  public void set_value(String key, String value) {
    app_coreJNI.IKeyValueRepository_set_value(swigCPtr, this, key, value);
  }

  /**
   * Returns the native boolean result unchanged.
   */
  public boolean remove_value(String key) {
    return app_coreJNI.IKeyValueRepository_remove_value(swigCPtr, this, key);
  }

  public boolean remove_all() {
    return app_coreJNI.IKeyValueRepository_remove_all(swigCPtr, this);
  }

}
