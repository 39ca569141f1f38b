/*
 * Native set of backup part switches. After construction, each setter turns one part on or off:
 * contacts and chats, messages, files, folders, stickers and several settings groups. Two further
 * setters choose the interval for messages and for files, and BackupOptions.set_parts then hands
 * the whole set over.
 */
package com.app.core.generated;

public class BackupPartsStruct {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BackupPartsStruct(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BackupPartsStruct obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the owned struct once. A struct whose ownership was given away with
   * swigSetCMemOwn(false) is only unlinked.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_BackupPartsStruct(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Allocates the native struct and owns it. Its starting flag values are not set here.
   */
  public BackupPartsStruct() {
    this(app_coreJNI.new_BackupPartsStruct(), true);
  }

  public void set_contacts_and_chats(boolean on) {
    app_coreJNI.BackupPartsStruct_set_contacts_and_chats(swigCPtr, this, on);
  }

  public void set_messages(boolean on) {
    app_coreJNI.BackupPartsStruct_set_messages(swigCPtr, this, on);
  }

  public void set_files(boolean on) {
    app_coreJNI.BackupPartsStruct_set_files(swigCPtr, this, on);
  }

  public void set_folders(boolean on) {
    app_coreJNI.BackupPartsStruct_set_folders(swigCPtr, this, on);
  }

  public void set_stickers(boolean on) {
    app_coreJNI.BackupPartsStruct_set_stickers(swigCPtr, this, on);
  }

  public void set_messages_settings(boolean on) {
    app_coreJNI.BackupPartsStruct_set_messages_settings(swigCPtr, this, on);
  }

  public void set_notification_settings(boolean on) {
    app_coreJNI.BackupPartsStruct_set_notification_settings(swigCPtr, this, on);
  }

  public void set_security_settings(boolean on) {
    app_coreJNI.BackupPartsStruct_set_security_settings(swigCPtr, this, on);
  }

  public void set_storage_settings(boolean on) {
    app_coreJNI.BackupPartsStruct_set_storage_settings(swigCPtr, this, on);
  }

  /**
   * The interval goes across as its code, for example HalfYear as 2, and passing null throws
   * NullPointerException before any native call.
   */
  public void set_messages_interval_type(BackupInterval interval) {
    app_coreJNI.BackupPartsStruct_set_messages_interval_type(swigCPtr, this, interval.swigValue());
  }

  public void set_files_interval_type(BackupInterval interval) {
    app_coreJNI.BackupPartsStruct_set_files_interval_type(swigCPtr, this, interval.swigValue());
  }

}
