/*
 * Wraps one sticker's handle. The four-string constructor creates a new owned handle through
 * app_coreJNI, the getters read the id, name and pack name as strings, and the content and preview
 * come back as ContentProvider wrappers.
 */
package com.app.core.generated;

public class Sticker {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Sticker(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Sticker obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the free call and the handle is zeroed afterwards, so repeated
   * delete calls and a later finalize never free the same handle twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_Sticker(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Sticker(String id, String name, String content_path, String preview_path) {
    this(app_coreJNI.new_Sticker(id, name, content_path, preview_path), true);
  }

  public String getId() {
    return app_coreJNI.Sticker_getId(swigCPtr, this);
  }

  public String getName() {
    return app_coreJNI.Sticker_getName(swigCPtr, this);
  }

  /**
   * Returns null on a zero handle; otherwise each call builds a new owning ContentProvider.
   */
  public ContentProvider getContent() {
    long cPtr = app_coreJNI.Sticker_getContent(swigCPtr, this);
    return (cPtr == 0) ? null : new ContentProvider(cPtr, true);
  }

  public ContentProvider getPreview() {
    long cPtr = app_coreJNI.Sticker_getPreview(swigCPtr, this);
    return (cPtr == 0) ? null : new ContentProvider(cPtr, true);
  }

  public String getPackName() {
    return app_coreJNI.Sticker_getPackName(swigCPtr, this);
  }

}
