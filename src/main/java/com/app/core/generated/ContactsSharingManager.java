/*
 * Shares contacts with a hub: share passes the Hub and a VectorRecipients list to app_coreJNI,
 * each as handle plus object, and returns nothing, so no outcome is reported on this side. A null
 * hub or list goes out as handle zero via getCPtr.
 */
package com.app.core.generated;

public class ContactsSharingManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ContactsSharingManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ContactsSharingManager obj) {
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
        app_coreJNI.delete_ContactsSharingManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public void share(Hub hub, VectorRecipients recipients) {
    app_coreJNI.ContactsSharingManager_share(swigCPtr, this, Hub.getCPtr(hub), hub, VectorRecipients.getCPtr(recipients), recipients);
  }

}
