/*
 * Links a callback receiving a Peer to app_coreJNI. The public constructor allocates an owned
 * handle and connects this object, handle() sends the peer's handle and object, and delete() frees
 * an owned handle at most once.
 */
package com.app.core.generated;

public class OnPeerSlot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnPeerSlot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OnPeerSlot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so a delete() from the finalizer and one from a caller run one after the other
   * rather than both freeing the handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_OnPeerSlot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    app_coreJNI.OnPeerSlot_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    app_coreJNI.OnPeerSlot_change_ownership(this, swigCPtr, true);
  }

  public void handle(Peer peer) {
    app_coreJNI.OnPeerSlot_handle(swigCPtr, this, Peer.getCPtr(peer), peer);
  }

  public OnPeerSlot() {
    this(app_coreJNI.new_OnPeerSlot(), true);
    app_coreJNI.OnPeerSlot_director_connect(this, swigCPtr, true, true);
  }
}
