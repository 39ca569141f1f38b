/*
 * Exposes a native recipient object to Java through JNI calls that each pass the stored native
 * pointer. Construction hands the base class an upcast pointer and keeps this class's own pointer
 * and ownership flag. delete releases the native object at most once, then lets the base class
 * release its part. Avatar streams and the peer come back as wrappers, or null when native code
 * supplies nothing.
 */
package com.app.core.generated;

import support.stream.ByteSource;

public class Recipient extends RemoteEntityBase {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  public Recipient(long cPtr, boolean cMemoryOwn) {
    // The base class is always told it owns the upcast pointer, while this class's ownership
    // follows cMemoryOwn.
    super(app_coreJNI.Recipient_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Recipient obj) {
    // A null wrapper maps to 0, the same value a deleted wrapper holds.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    // Zeroing the pointer makes later calls, such as from finalize, skip the native free.
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        app_coreJNI.delete_Recipient(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    // Both ownership flags are kept in step.
    super.swigSetCMemOwn(own);
  }

  public byte[] get_avatar() {
    return app_coreJNI.Recipient_get_avatar(swigCPtr, this);
  }

  public ByteSource get_avatar_stream() {
    // An uninitialized stream is not returned; callers get null instead.
    JInputStream source = new JInputStream(app_coreJNI.Recipient_get_avatar_stream(swigCPtr, this), true);
    return source.is_initialized() ? source : null;
  }

  public byte[] get_avatar_thumbnail() {
    return app_coreJNI.Recipient_get_avatar_thumbnail(swigCPtr, this);
  }

  public ByteSource get_avatar_thumbnail_stream() {
    JInputStream source = new JInputStream(app_coreJNI.Recipient_get_avatar_thumbnail_stream(swigCPtr, this), true);
    return source.is_initialized() ? source : null;
  }

  public String get_display_name() {
    return app_coreJNI.Recipient_get_display_name(swigCPtr, this);
  }

  public String get_display_name_from_user_info() {
    return app_coreJNI.Recipient_get_display_name_from_user_info(swigCPtr, this);
  }

  public Peer get_peer() {
    long cPtr = app_coreJNI.Recipient_get_peer(swigCPtr, this);
    // A zero pointer means there is no peer; the returned Peer owns its native pointer.
    return (cPtr == 0) ? null : new Peer(cPtr, true);
  }

  public boolean is_compromised() {
    return app_coreJNI.Recipient_is_compromised(swigCPtr, this);
  }

  public void reset_avatar_thumbnail() {
    app_coreJNI.Recipient_reset_avatar_thumbnail(swigCPtr, this);
  }

}
