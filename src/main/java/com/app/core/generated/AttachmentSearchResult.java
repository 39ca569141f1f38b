/*
 * Read-only view of one native attachment search hit: its id, file id, file name, size and MIME
 * type. Each value is fetched through JNI on every call and is not cached.
 */
package com.app.core.generated;

public class AttachmentSearchResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public AttachmentSearchResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AttachmentSearchResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Releases the native result if this wrapper owns it. If ownership was handed off earlier with
   * swigSetCMemOwn(false), delete only drops the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_AttachmentSearchResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int get_attachment_id() {
    return app_coreJNI.AttachmentSearchResult_get_attachment_id(swigCPtr, this);
  }

  public String get_file_id() {
    return app_coreJNI.AttachmentSearchResult_get_file_id(swigCPtr, this);
  }

  public String get_file_name() {
    return app_coreJNI.AttachmentSearchResult_get_file_name(swigCPtr, this);
  }

  public long get_size() {
    return app_coreJNI.AttachmentSearchResult_get_size(swigCPtr, this);
  }

  public String get_mime_type() {
    return app_coreJNI.AttachmentSearchResult_get_mime_type(swigCPtr, this);
  }

}
