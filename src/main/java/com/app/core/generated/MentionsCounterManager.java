/*
 * Wraps a native mention-counter object that is held as a raw address and an ownership flag. Each
 * call goes through app_coreJNI with that address and the wrapper itself. Callers bind handlers
 * for mention events and for counter updates, and each bind returns a Connection that the caller
 * owns, or null. getMentionsCount reads a count for one Hub.
 */
package com.app.core.generated;

public class MentionsCounterManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MentionsCounterManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MentionsCounterManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Safe to call more than once, because the first call sets swigCPtr to zero and later calls,
   * including the one from finalize, then do nothing. The native object is freed only if this
   * wrapper owned it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_MentionsCounterManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Connection bind_on_mentioned_slot(OnMessageSlot slot) {
    long cPtr = app_coreJNI.MentionsCounterManager_bind_on_mentioned_slot(swigCPtr, this, OnMessageSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_counter_updated_slot(OnMentionCounterUpdatedSlot slot) {
    long cPtr = app_coreJNI.MentionsCounterManager_bind_on_counter_updated_slot(swigCPtr, this, OnMentionCounterUpdatedSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public long getMentionsCount(Hub hub) {
    return app_coreJNI.MentionsCounterManager_getMentionsCount(swigCPtr, this, Hub.getCPtr(hub), hub);
  }

}
