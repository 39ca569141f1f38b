/*
 * Wraps a native slot whose handle takes only a hub id string, so that a Java subclass can receive
 * those calls by overriding handle. Construction creates and owns the native object and then
 * connects this instance as its director. Freeing and ownership follow the same flag-and-pointer
 * rules as the other slot classes.
 */
package com.app.core.generated;

public class OnStringSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnStringSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnStringSlot obj) {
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
        app_coreJNI.delete_OnStringSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The flag is cleared first, so delete only zeroes the pointer and leaves the native object
   * alive for whoever still holds it.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnStringSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnStringSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(String hubId) {
    app_coreJNI.OnStringSlot_handle(swigCPtr, this, hubId);
  }

  public OnStringSlot() {
    this(app_coreJNI.new_OnStringSlot(), true);
    app_coreJNI.OnStringSlot_director_connect(this, swigCPtr, true, true);
  }
}
