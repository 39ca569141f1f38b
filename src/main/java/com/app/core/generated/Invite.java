/*
 * Read-only view of one invite held by app_coreJNI: each getter fetches its field through the
 * handle on every call, and nothing is cached in Java. delete releases the underlying object only
 * when swigCMemOwn is set, and it clears that flag first, so a repeated delete or a later finalize
 * does nothing more.
 */
package com.app.core.generated;

public class Invite {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Invite(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Invite obj) {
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
        app_coreJNI.delete_Invite(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String getInvite_code() {
    return app_coreJNI.Invite_getInvite_code(swigCPtr, this);
  }

  public String getUser_id() {
    return app_coreJNI.Invite_getUser_id(swigCPtr, this);
  }

  public String getDevice_type() {
    return app_coreJNI.Invite_getDevice_type(swigCPtr, this);
  }

  /**
   * The raw integer is mapped by InviteType.swigToEnum, which throws IllegalArgumentException for
   * any code other than 0 or 1.
   */
  public InviteType getInvite_type() {
    return InviteType.swigToEnum(app_coreJNI.Invite_getInvite_type(swigCPtr, this));
  }

  public long get_create_timestamp() {
    return app_coreJNI.Invite_get_create_timestamp(swigCPtr, this);
  }

  public long get_conversion_timestamp() {
    return app_coreJNI.Invite_get_conversion_timestamp(swigCPtr, this);
  }

  public long get_revoke_timestamp() {
    return app_coreJNI.Invite_get_revoke_timestamp(swigCPtr, this);
  }

}
