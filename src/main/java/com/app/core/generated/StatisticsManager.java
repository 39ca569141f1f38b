/*
 * Wraps a statistics handle whose only query returns storage statistics as a separate wrapper that
 * owns its own handle.
 */
package com.app.core.generated;

public class StatisticsManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public StatisticsManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StatisticsManager obj) {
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
        app_coreJNI.delete_StatisticsManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * A zero handle from app_coreJNI yields null. Otherwise the new StorageStatistic owns its
   * handle, so the caller deletes it or leaves it to finalize.
   */
  public StorageStatistic getStorageStatistic() {
    long cPtr = app_coreJNI.StatisticsManager_getStorageStatistic(swigCPtr, this);
    return (cPtr == 0) ? null : new StorageStatistic(cPtr, true);
  }

}
