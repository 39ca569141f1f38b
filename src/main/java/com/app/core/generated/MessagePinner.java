/*
 * Forwards message pinning to a native pinner. It can pin or unpin a Message, check whether a
 * message is pinned, list the pinned messages of a Hub, and look up the Recipient who pinned one.
 * Pin and unpin events reach Java through OnMessageSlot handlers bound with the two bind methods.
 * Each bind returns an owning Connection, or null when the native side returns address 0.
 */
package com.app.core.generated;

public class MessagePinner {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MessagePinner(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessagePinner obj) {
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
        app_coreJNI.delete_MessagePinner(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Connection bind_on_pinned_slot(OnMessageSlot slot) {
    long cPtr = app_coreJNI.MessagePinner_bind_on_pinned_slot(swigCPtr, this, OnMessageSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_unpinned_slot(OnMessageSlot slot) {
    long cPtr = app_coreJNI.MessagePinner_bind_on_unpinned_slot(swigCPtr, this, OnMessageSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public void pin(Message message) {
    // Message.getCPtr turns a null message into address 0, so a null is passed on to native code
    // rather than rejected here. unpin, is_pinned and get_pin_author behave the same way.
    app_coreJNI.MessagePinner_pin(swigCPtr, this, Message.getCPtr(message), message);
  }

  public void unpin(Message message) {
    app_coreJNI.MessagePinner_unpin(swigCPtr, this, Message.getCPtr(message), message);
  }

  public boolean is_pinned(Message message) {
    return app_coreJNI.MessagePinner_is_pinned(swigCPtr, this, Message.getCPtr(message), message);
  }

  public VectorMessages get_pinned(Hub hub) {
    // The returned vector address is wrapped without a zero check, and the new VectorMessages owns
    // it.
    return new VectorMessages(app_coreJNI.MessagePinner_get_pinned(swigCPtr, this, Hub.getCPtr(hub), hub), true);
  }

  public Recipient get_pin_author(Message message) {
    long cPtr = app_coreJNI.MessagePinner_get_pin_author(swigCPtr, this, Message.getCPtr(message), message);
    // Returns null when the native lookup gives address 0; otherwise it returns a new owning
    // Recipient.
    return (cPtr == 0) ? null : new Recipient(cPtr, true);
  }

}
