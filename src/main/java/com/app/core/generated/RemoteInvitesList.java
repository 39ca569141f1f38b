/*
 * Wraps a native invite list with two remaining-invite counts as ints and the invites themselves
 * as an owned VectorInvites. Each getter calls native code again, and the returned vector is a new
 * object freed separately from this list.
 */
package com.app.core.generated;

public class RemoteInvitesList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RemoteInvitesList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RemoteInvitesList obj) {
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
        app_coreJNI.delete_RemoteInvitesList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int getLinked_invites_left() {
    return app_coreJNI.RemoteInvitesList_getLinked_invites_left(swigCPtr, this);
  }

  public int getRegular_invites_left() {
    return app_coreJNI.RemoteInvitesList_getRegular_invites_left(swigCPtr, this);
  }

  public VectorInvites getInvites() {
    // Ownership true means that the caller's VectorInvites frees its own native vector.
    return new VectorInvites(app_coreJNI.RemoteInvitesList_getInvites(swigCPtr, this), true);
  }

}
