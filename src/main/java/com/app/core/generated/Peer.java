/*
 * Wraps a peer handle and forwards each accessor to app_coreJNI with swigCPtr and this. Like Hub,
 * it pairs its own handle and ownership flag with an upcast handle owned by EntityBase. delete
 * releases the Peer handle first and then the base one. Linked objects come back as Recipient and
 * Hub wrappers that own their handles, with 0 turned into null, and the avatar stream getters
 * return null when the stream is not initialized.
 */
package com.app.core.generated;

import support.stream.ByteSource;

public class Peer extends EntityBase {
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    public Peer(long cPtr, boolean cMemoryOwn) {
        // The base receives the handle from Peer_SWIGSmartPtrUpcast with ownership true,
        // independent of cMemoryOwn.
        super(app_coreJNI.Peer_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(Peer obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            // Clearing the flag before delete_Peer, then zeroing swigCPtr, makes repeated delete
            // calls release this handle only once.
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                app_coreJNI.delete_Peer(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

        // Always reached, so the base part's handle is released even if this part was already
        // freed.
        super.delete();
    }

    public void swigSetCMemOwn(boolean own) {
        this.swigCMemOwnDerived = own;
        // Both flags are set together, so the Peer part and the base part never disagree on
        // ownership.
        super.swigSetCMemOwn(own);
    }

    public Recipient get_recipient() {
        long cPtr = app_coreJNI.Peer_get_recipient(this.swigCPtr, this);
        return cPtr == 0L ? null : new Recipient(cPtr, true);
    }

    public Hub get_private_hub() {
        long cPtr = app_coreJNI.Peer_get_private_hub(this.swigCPtr, this);
        // Returns a Hub that owns the handle, or null for handle 0. get_private_hub_local_id below
        // reads an int without building a wrapper.
        return cPtr == 0L ? null : new Hub(cPtr, true);
    }

    public int get_private_hub_local_id() {
        return app_coreJNI.Peer_get_private_hub_local_id(this.swigCPtr, this);
    }

    public String get_display_name() {
        return app_coreJNI.Peer_get_display_name(this.swigCPtr, this);
    }

    public byte[] get_avatar() {
        return app_coreJNI.Peer_get_avatar(this.swigCPtr, this);
    }

    public void reset_param_avatar_thumbnail() {
        app_coreJNI.Peer_reset_param_avatar_thumbnail(this.swigCPtr, this);
    }

    public byte[] get_avatar_thumbnail() {
        return app_coreJNI.Peer_get_avatar_thumbnail(this.swigCPtr, this);
    }

    public int get_color() {
        return app_coreJNI.Peer_get_color(this.swigCPtr, this);
    }

    public void set_param_color(int color) {
        app_coreJNI.Peer_set_param_color(this.swigCPtr, this, color);
    }

    public String get_fingerprints() {
        return app_coreJNI.Peer_get_fingerprints(this.swigCPtr, this);
    }

    public ByteSource get_avatar_stream() {
        JInputStream _ret = new JInputStream(app_coreJNI.Peer_get_avatar_stream(this.swigCPtr, this), true);
        // A stream that is not initialized yields null; the dropped wrapper releases its handle
        // when finalized.
        return _ret.is_initialized() ? _ret : null;
    }

    public ByteSource get_avatar_thumbnail_stream() {
        JInputStream _ret = new JInputStream(app_coreJNI.Peer_get_avatar_thumbnail_stream(this.swigCPtr, this), true);
        return _ret.is_initialized() ? _ret : null;
    }

    public TrustLevelConst get_trust_level() {
        // The int result is mapped to a TrustLevelConst by TrustLevelConst.swigToEnum.
        return TrustLevelConst.swigToEnum(app_coreJNI.Peer_get_trust_level(this.swigCPtr, this));
    }
}
