/*
 * Handle to one event subscription, as returned by the bind_on_* methods of ConferenceManager.
 * disconnect forwards to app_coreJNI, while delete separately releases the handle if owned;
 * finalize runs delete, not disconnect.
 */
package com.app.core.generated;

public class Connection {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Connection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Connection obj) {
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
        app_coreJNI.delete_Connection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public void disconnect() {
    app_coreJNI.Connection_disconnect(swigCPtr, this);
  }

}
