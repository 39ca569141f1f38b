/*
 * Creates, revokes and reloads invites through a handle to an app_coreJNI object, and exposes the
 * invites repository. Each of these calls returns a wrapper that owns its handle, or null when
 * app_coreJNI hands back a zero handle, so callers must check for null before using the result.
 */
package com.app.core.generated;

public class InvitesManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public InvitesManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(InvitesManager obj) {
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
        app_coreJNI.delete_InvitesManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public IFutureInvite create_invite() {
    long cPtr = app_coreJNI.InvitesManager_create_invite(swigCPtr, this);
    return (cPtr == 0) ? null : new IFutureInvite(cPtr, true);
  }

  /**
   * A null invite is sent as handle 0 because Invite.getCPtr maps null to zero;
   * created_by_regular_user is passed through as is.
   */
  public IFutureInvite revoke_invite(Invite invite, boolean created_by_regular_user) {
    long cPtr = app_coreJNI.InvitesManager_revoke_invite(swigCPtr, this, Invite.getCPtr(invite), invite, created_by_regular_user);
    return (cPtr == 0) ? null : new IFutureInvite(cPtr, true);
  }

  public IFutureRemoteInvitesList reload_invites_from_server() {
    long cPtr = app_coreJNI.InvitesManager_reload_invites_from_server(swigCPtr, this);
    return (cPtr == 0) ? null : new IFutureRemoteInvitesList(cPtr, true);
  }

  /**
   * Each call wraps a new IInvitesRepository around the returned handle, so repeated calls give
   * distinct Java objects.
   */
  public IInvitesRepository get_repo() {
    long cPtr = app_coreJNI.InvitesManager_get_repo(swigCPtr, this);
    return (cPtr == 0) ? null : new IInvitesRepository(cPtr, true);
  }

}
