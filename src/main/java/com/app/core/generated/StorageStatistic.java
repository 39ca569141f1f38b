/*
 * Wraps a storage statistics handle and answers size queries for each StorageCategory.
 */
package com.app.core.generated;

public class StorageStatistic {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public StorageStatistic(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StorageStatistic obj) {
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
        app_coreJNI.delete_StorageStatistic(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * The category is sent as its swigValue, so Video goes over as 2. A null category throws
   * NullPointerException before app_coreJNI is called. The long result is returned unchanged.
   */
  public long get_size(StorageCategory category) {
    return app_coreJNI.StorageStatistic_get_size(swigCPtr, this, category.swigValue());
  }

}
