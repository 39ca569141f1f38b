/*
 * Message draft made of formatted text plus the id of a quoted message. It is built empty or from
 * both parts, each constructor owning the new record, and read back through the two getters.
 * DraftManager stores and retrieves drafts per hub.
 */
package com.app.core.generated;

public class Draft {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Draft(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Draft obj) {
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
        app_coreJNI.delete_Draft(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Draft() {
    this(app_coreJNI.new_Draft__SWIG_0(), true);
  }

  public Draft(FormattedText text, String quoted_message_id) {
    this(app_coreJNI.new_Draft__SWIG_1(FormattedText.getCPtr(text), text, quoted_message_id), true);
  }

  public FormattedText get_text() {
    long cPtr = app_coreJNI.Draft_get_text(swigCPtr, this);
    // A new owning FormattedText wrapper on each call, or null for a zero handle.
    return (cPtr == 0) ? null : new FormattedText(cPtr, true);
  }

  public String get_quoted_message_id() {
    return app_coreJNI.Draft_get_quoted_message_id(swigCPtr, this);
  }

}
