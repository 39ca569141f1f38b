/*
 * Reaches a native object that hands out and confirms codes for remote peers and hubs, and
 * announces when a code should be shown. A listener bound through the slot method receives that
 * announcement as a string. The returned Connection ties the listener to the manager. Ownership of
 * the native object follows swigCMemOwn, as in the other wrappers.
 */
package com.app.core.generated;

public class VoiceCodeManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VoiceCodeManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VoiceCodeManager obj) {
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
        app_coreJNI.delete_VoiceCodeManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * The Connection wraps the native binding and owns it. A 0 handle gives null.
   */
  public Connection bind_on_show_code_notification_slot(OnStringSlot slot) {
    long cPtr = app_coreJNI.VoiceCodeManager_bind_on_show_code_notification_slot(swigCPtr, this, OnStringSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  /**
   * The code is looked up by remote_id. getCodeAsReceiver below keys by hub_id instead.
   */
  public String getCode(String remote_id) {
    return app_coreJNI.VoiceCodeManager_getCode(swigCPtr, this, remote_id);
  }

  public String getCodeAsReceiver(String hub_id) {
    return app_coreJNI.VoiceCodeManager_getCodeAsReceiver(swigCPtr, this, hub_id);
  }

  public void sendNotificationToShowCode(String remote_id) {
    app_coreJNI.VoiceCodeManager_sendNotificationToShowCode(swigCPtr, this, remote_id);
  }

  public void acceptCode(String hub_id) {
    app_coreJNI.VoiceCodeManager_acceptCode(swigCPtr, this, hub_id);
  }

}
