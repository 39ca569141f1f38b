/*
 * Wraps a stream handle as a ByteSource and forwards read, seek, available, close and
 * is_initialized to app_coreJNI. The no-argument constructor creates a new handle that the wrapper
 * owns. The two-argument form adopts an existing handle, as the stream getters elsewhere do. When
 * owned, the handle is released once by delete.
 */
package com.app.core.generated;

import support.stream.ByteSource;

public class JInputStream extends ByteSource {
    /**
     * Protected, unlike the handle, so subclasses can see the ownership flag.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public JInputStream(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(JInputStream obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                // The flag is cleared before release and swigCPtr is then zeroed, so repeated
                // delete calls free nothing twice.
                this.swigCMemOwn = false;
                app_coreJNI.delete_JInputStream(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public JInputStream() {
        this(app_coreJNI.new_JInputStream(), true);
    }

    public int read() {
        return app_coreJNI.JInputStream_read__SWIG_0(this.swigCPtr, this);
    }

    public int read(byte[] buff, int start_index, int lenght) {
        // Passes buff, start_index and lenght through unchanged and returns the int that
        // app_coreJNI gives back.
        return app_coreJNI.JInputStream_read__SWIG_1(this.swigCPtr, this, buff, start_index, lenght);
    }

    public void close() {
        // close only forwards to JInputStream_close; the handle itself is released by delete or
        // finalize.
        app_coreJNI.JInputStream_close(this.swigCPtr, this);
    }

    public void seek(long offset) {
        app_coreJNI.JInputStream_seek(this.swigCPtr, this, offset);
    }

    public int available() {
        return app_coreJNI.JInputStream_available(this.swigCPtr, this);
    }

    /**
     * Stream getters call this right after wrapping to decide whether to return the stream or
     * null.
     */
    public boolean is_initialized() {
        return app_coreJNI.JInputStream_is_initialized(this.swigCPtr, this);
    }
}
