/*
 * Conditions a task needs before it runs: guards against low storage and low battery, charging,
 * device idle and a network type, each stored on the app_coreJNI side and read or written through
 * the handle. Instances come from the no-argument constructor or from JTaskGroup.getConstrains,
 * and they are handed to JCore.run_tasks_by_jconstrains. hashKey returns a string computed by
 * app_coreJNI for this object.
 */
package com.app.core.generated;

public class JTaskConstrains {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public JTaskConstrains(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(JTaskConstrains obj) {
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
        app_coreJNI.delete_JTaskConstrains(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Creates a fresh object and takes ownership, so delete or finalize will release it.
   */
  public JTaskConstrains() {
    this(app_coreJNI.new_JTaskConstrains(), true);
  }

  public String hashKey() {
    return app_coreJNI.JTaskConstrains_hashKey(swigCPtr, this);
  }

  public boolean getRequires_storage_not_low() {
    return app_coreJNI.JTaskConstrains_getRequires_storage_not_low(swigCPtr, this);
  }

  public boolean getRequires_battery_not_low() {
    return app_coreJNI.JTaskConstrains_getRequires_battery_not_low(swigCPtr, this);
  }

  public boolean getRequires_charging() {
    return app_coreJNI.JTaskConstrains_getRequires_charging(swigCPtr, this);
  }

  public boolean getRequires_device_idle() {
    return app_coreJNI.JTaskConstrains_getRequires_device_idle(swigCPtr, this);
  }

  /**
   * The stored integer is decoded by JNetworkType.swigToEnum, which throws
   * IllegalArgumentException for a code outside 0 to 4.
   */
  public JNetworkType getRequired_network_type() {
    return JNetworkType.swigToEnum(app_coreJNI.JTaskConstrains_getRequired_network_type(swigCPtr, this));
  }

  public void setRequires_storage_not_low(boolean on) {
    app_coreJNI.JTaskConstrains_setRequires_storage_not_low(swigCPtr, this, on);
  }

  public void setRequires_battery_not_low(boolean on) {
    app_coreJNI.JTaskConstrains_setRequires_battery_not_low(swigCPtr, this, on);
  }

  public void setRequires_charging(boolean on) {
    app_coreJNI.JTaskConstrains_setRequires_charging(swigCPtr, this, on);
  }

  public void setRequires_device_idle(boolean on) {
    app_coreJNI.JTaskConstrains_setRequires_device_idle(swigCPtr, this, on);
  }

  /**
   * type must not be null: its swigValue() is read first, so null throws NullPointerException
   * before anything is stored.
   */
  public void setRequired_network_type(JNetworkType type) {
    app_coreJNI.JTaskConstrains_setRequired_network_type(swigCPtr, this, type.swigValue());
  }

}
