/*
 * Wraps the unread counter handle. It reads a hub's unread count, marks messages in a hub as read,
 * and lets a slot listen for counter changes.
 */
package com.app.core.generated;

public class UnreadMessagesManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public UnreadMessagesManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UnreadMessagesManager obj) {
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
        app_coreJNI.delete_UnreadMessagesManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Returns an owning Connection for the bound slot, or null on handle 0. A null slot is sent as
   * handle 0.
   */
  public Connection bind_on_hub_counter_changed_slot(OnHubLongSlot slot) {
    long cPtr = app_coreJNI.UnreadMessagesManager_bind_on_hub_counter_changed_slot(swigCPtr, this, OnHubLongSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  /**
   * A null hub is sent as handle 0; the count comes back as a long.
   */
  public long get_unread_count(Hub hub) {
    return app_coreJNI.UnreadMessagesManager_get_unread_count(swigCPtr, this, Hub.getCPtr(hub), hub);
  }

  /**
   * The hub's handle and local_id are passed as given, with no check on this side.
   */
  public void mark_read(Hub hub, int local_id) {
    app_coreJNI.UnreadMessagesManager_mark_read(swigCPtr, this, Hub.getCPtr(hub), hub, local_id);
  }

}
