/*
 * Wraps a native message search condition. It is built either empty or from a limit together with
 * wrappers for time interval, hubs, starting messages, types, order and state. Each wrapper
 * argument goes to native code as its pointer together with the object itself.
 */
package com.app.core.generated;

public class SearchMessagesCondition {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SearchMessagesCondition(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchMessagesCondition obj) {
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
        app_coreJNI.delete_SearchMessagesCondition(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public SearchMessagesCondition() {
    // This overload and the one below call two separate native constructors.
    this(app_coreJNI.new_SearchMessagesCondition__SWIG_0(), true);
  }

  public SearchMessagesCondition(long limit, SearchTimeInterval interval, HubSearchList hubs, MessageSearchList since, SearchByTypes types, OrderBy order, SearchByState state) {
    // getCPtr sends any null argument as pointer 0; the new condition is owned here, while the
    // argument wrappers keep their own ownership flags.
    this(app_coreJNI.new_SearchMessagesCondition__SWIG_1(limit, SearchTimeInterval.getCPtr(interval), interval, HubSearchList.getCPtr(hubs), hubs, MessageSearchList.getCPtr(since), since, SearchByTypes.getCPtr(types), types, OrderBy.getCPtr(order), order, SearchByState.getCPtr(state), state), true);
  }

}
