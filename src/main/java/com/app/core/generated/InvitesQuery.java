/*
 * Query object for invites. The no-argument constructor creates a fresh owned object through
 * app_coreJNI, and the invite type can be set and read back. The user id, device type, limit, skip
 * and result list are only read from the same handle.
 */
package com.app.core.generated;

public class InvitesQuery {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public InvitesQuery(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(InvitesQuery obj) {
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
        app_coreJNI.delete_InvitesQuery(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public InvitesQuery() {
    this(app_coreJNI.new_InvitesQuery(), true);
  }

  /**
   * type must not be null, since its swigValue() is read before the call and would throw
   * NullPointerException.
   */
  public void set_invite_type(InviteType type) {
    app_coreJNI.InvitesQuery_set_invite_type(swigCPtr, this, type.swigValue());
  }

  public InviteType get_invite_type() {
    return InviteType.swigToEnum(app_coreJNI.InvitesQuery_get_invite_type(swigCPtr, this));
  }

  public String getUser_id() {
    return app_coreJNI.InvitesQuery_getUser_id(swigCPtr, this);
  }

  public String get_device_type() {
    return app_coreJNI.InvitesQuery_get_device_type(swigCPtr, this);
  }

  public int getLimit() {
    return app_coreJNI.InvitesQuery_getLimit(swigCPtr, this);
  }

  public int getSkip() {
    return app_coreJNI.InvitesQuery_getSkip(swigCPtr, this);
  }

  /**
   * Always returns a new owning VectorInvites; unlike the pointer getters, there is no null check
   * on the handle.
   */
  public VectorInvites get_result() {
    return new VectorInvites(app_coreJNI.InvitesQuery_get_result(swigCPtr, this), true);
  }

}
