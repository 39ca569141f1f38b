/*
 * Exposes one text fragment behind a handle: its int position, the text and a tag string. Each is
 * read from app_coreJNI on every call, and nothing is cached.
 */
package com.app.core.generated;

public class TextFragment {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * This is the only constructor, so instances come from code that already holds a handle.
   */
  public TextFragment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TextFragment obj) {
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
        app_coreJNI.delete_TextFragment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int get_position() {
    return app_coreJNI.TextFragment_get_position(swigCPtr, this);
  }

  public String get_text_fragment() {
    return app_coreJNI.TextFragment_get_text_fragment(swigCPtr, this);
  }

  public String get_tag() {
    return app_coreJNI.TextFragment_get_tag(swigCPtr, this);
  }

}
