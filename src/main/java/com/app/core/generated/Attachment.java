/*
 * Wraps a native attachment. Its name, size and MIME type are read straight through JNI. The file,
 * preview, content and download calls each hand back a new wrapper that owns its native object.
 */
package com.app.core.generated;

public class Attachment {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Attachment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Attachment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Owned native memory is freed once, and the address is set to 0 whether or not it was owned, so
   * the wrapper stops referring to that memory.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_Attachment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String get_display_name() {
    return app_coreJNI.Attachment_get_display_name(swigCPtr, this);
  }

  /**
   * Returns null when the native side reports no file, so callers must check the result before
   * using it; the preview file works the same way.
   */
  public JFile get_file() {
    long cPtr = app_coreJNI.Attachment_get_file(swigCPtr, this);
    return (cPtr == 0) ? null : new JFile(cPtr, true);
  }

  public JFile get_preview_file() {
    long cPtr = app_coreJNI.Attachment_get_preview_file(swigCPtr, this);
    return (cPtr == 0) ? null : new JFile(cPtr, true);
  }

  public long get_file_size() {
    return app_coreJNI.Attachment_get_file_size(swigCPtr, this);
  }

  public String get_mime_type() {
    return app_coreJNI.Attachment_get_mime_type(swigCPtr, this);
  }

  public ContentProvider getContent() {
    long cPtr = app_coreJNI.Attachment_getContent(swigCPtr, this);
    return (cPtr == 0) ? null : new ContentProvider(cPtr, true);
  }

  public ContentProvider getPreview() {
    long cPtr = app_coreJNI.Attachment_getPreview(swigCPtr, this);
    return (cPtr == 0) ? null : new ContentProvider(cPtr, true);
  }

  /**
   * Wraps the future returned when the download starts in an IFuture that owns it, or yields null
   * for address 0.
   */
  public IFuture startDownload() {
    long cPtr = app_coreJNI.Attachment_startDownload(swigCPtr, this);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

}
