/*
 * Wraps a native condition for searching messages with fragments, built from an int limit, hubs,
 * starting messages, a time interval and a VectorString of tags. The constructor passes each
 * argument's pointer to native code and owns the result.
 */
package com.app.core.generated;

public class SearchMessagesWithFragmentsCondition {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SearchMessagesWithFragmentsCondition(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchMessagesWithFragmentsCondition obj) {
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
        app_coreJNI.delete_SearchMessagesWithFragmentsCondition(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public SearchMessagesWithFragmentsCondition(int limit, HubSearchList hubs, MessageSearchList since, SearchTimeInterval interval, VectorString tags) {
    // The argument order here differs from SearchMessagesCondition: the interval comes after hubs
    // and since.
    this(app_coreJNI.new_SearchMessagesWithFragmentsCondition(limit, HubSearchList.getCPtr(hubs), hubs, MessageSearchList.getCPtr(since), since, SearchTimeInterval.getCPtr(interval), interval, VectorString.getCPtr(tags), tags), true);
  }

}
