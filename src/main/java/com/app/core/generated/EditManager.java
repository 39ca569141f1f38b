/*
 * Answers edit questions about a Message: whether it was edited, its last editing time as a long,
 * and whether it may be edited. Each call passes the message as handle plus object and returns the
 * app_coreJNI value directly, with no wrapper and no ownership to manage.
 */
package com.app.core.generated;

public class EditManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public EditManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(EditManager obj) {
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
        app_coreJNI.delete_EditManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public boolean wasEdited(Message message) {
    return app_coreJNI.EditManager_wasEdited(swigCPtr, this, Message.getCPtr(message), message);
  }

  public long getLastEditingTime(Message message) {
    return app_coreJNI.EditManager_getLastEditingTime(swigCPtr, this, Message.getCPtr(message), message);
  }

  /**
   * Separate from wasEdited; asking this before offering an edit is up to the caller.
   */
  public boolean canEditMessage(Message message) {
    return app_coreJNI.EditManager_canEditMessage(swigCPtr, this, Message.getCPtr(message), message);
  }

}
