/*
 * Bundle of callback slots: two void slots named for init and unlock, a size slot and a
 * bytes-in/bytes-out slot named for hardware signing, plus an accessor for a database encryption
 * manager. A caller constructs it, which creates and owns a new record, sets the slots, and calls
 * init. The setters hand each slot to app_coreJNI as handle plus object and return nothing.
 */
package com.app.core.generated;

public class ConfigurationCallbacks {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ConfigurationCallbacks(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ConfigurationCallbacks obj) {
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
        app_coreJNI.delete_ConfigurationCallbacks(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public ConfigurationCallbacks() {
    this(app_coreJNI.new_ConfigurationCallbacks(), true);
  }

  public void set_need_init_slot(OnVoidSlot slot) {
    app_coreJNI.ConfigurationCallbacks_set_need_init_slot(swigCPtr, this, OnVoidSlot.getCPtr(slot), slot);
  }

  public void set_need_unlock_slot(OnVoidSlot slot) {
    app_coreJNI.ConfigurationCallbacks_set_need_unlock_slot(swigCPtr, this, OnVoidSlot.getCPtr(slot), slot);
  }

  /**
   * Size and signing are separate slots: OnOutSizeSlot here, OnBytesInBytesOutSlot in the next
   * setter.
   */
  public void set_need_hardware_sign_size_slot(OnOutSizeSlot slot) {
    app_coreJNI.ConfigurationCallbacks_set_need_hardware_sign_size_slot(swigCPtr, this, OnOutSizeSlot.getCPtr(slot), slot);
  }

  public void set_need_hardware_sign_slot(OnBytesInBytesOutSlot slot) {
    app_coreJNI.ConfigurationCallbacks_set_need_hardware_sign_slot(swigCPtr, this, OnBytesInBytesOutSlot.getCPtr(slot), slot);
  }

  public IDBEncryptionManager get_db_encryption_manager() {
    long cPtr = app_coreJNI.ConfigurationCallbacks_get_db_encryption_manager(swigCPtr, this);
    // Null for a zero handle; otherwise a new wrapper that owns the returned handle.
    return (cPtr == 0) ? null : new IDBEncryptionManager(cPtr, true);
  }

  public void init() {
    app_coreJNI.ConfigurationCallbacks_init(swigCPtr, this);
  }

}
