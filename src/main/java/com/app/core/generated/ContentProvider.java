/*
 * Wraps a handle held in swigCPtr and forwards getMimeType and getInputStream to app_coreJNI. When
 * the ownership flag is set, delete releases the handle once.
 */
package com.app.core.generated;

import support.stream.ByteSource;

public class ContentProvider {
    private transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public ContentProvider(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(ContentProvider obj) {
        // A null wrapper maps to handle 0.
        return obj == null ? 0L : obj.swigCPtr;
    }

    public void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                // Ownership is cleared before the release, so a repeat delete from finalize or
                // another caller frees nothing twice; swigCPtr is zeroed in either case.
                this.swigCMemOwn = false;
                app_coreJNI.delete_ContentProvider(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }
    }

    public void swigSetCMemOwn(boolean own) {
        this.swigCMemOwn = own;
    }

    public String getMimeType() {
        return app_coreJNI.ContentProvider_getMimeType(this.swigCPtr, this);
    }

    public ByteSource getInputStream() {
        JInputStream _ret = new JInputStream(app_coreJNI.ContentProvider_getInputStream(this.swigCPtr, this), true);
        // Returns null when the stream reports it is not initialized; that discarded wrapper still
        // owns its handle and releases it when finalized.
        return _ret.is_initialized() ? _ret : null;
    }
}
