/*
 * Invites repository backed by a native object: it counts the remaining invites for a type and
 * runs invite queries through app_coreJNI. query_invites hands over a query wrapper's handle and
 * gets back a new owning InvitesQuery, or null for a 0 handle.
 */
package com.app.core.generated;

public class IInvitesRepository {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IInvitesRepository(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IInvitesRepository obj) {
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
        app_coreJNI.delete_IInvitesRepository(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * type.swigValue() supplies the native int, so a null type throws NullPointerException before
   * any native call.
   */
  public int get_invites_left(InviteType type) {
    return app_coreJNI.IInvitesRepository_get_invites_left(swigCPtr, this, type.swigValue());
  }

  /**
   * A null query is sent as handle 0.
   */
  public InvitesQuery query_invites(InvitesQuery query) {
    long cPtr = app_coreJNI.IInvitesRepository_query_invites(swigCPtr, this, InvitesQuery.getCPtr(query), query);
    return (cPtr == 0) ? null : new InvitesQuery(cPtr, true);
  }

}
