/*
 * Wraps a native formatted-text object held by pointer, created through app_coreJNI from nothing,
 * from text, or from text with a FormattedRanges, and read back as text and ranges. delete() and
 * finalize() hand the pointer to app_coreJNI at most once, and only while this wrapper owns it.
 */
package com.app.core.generated;

public class FormattedText {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FormattedText(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FormattedText obj) {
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
        app_coreJNI.delete_FormattedText(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public FormattedText() {
    this(app_coreJNI.new_FormattedText__SWIG_0(), true);
  }

  public FormattedText(String text) {
    this(app_coreJNI.new_FormattedText__SWIG_1(text), true);
  }

  public FormattedText(String text, FormattedRanges ranges) {
    // A null ranges is sent as pointer 0 rather than rejected here.
    this(app_coreJNI.new_FormattedText__SWIG_2(text, FormattedRanges.getCPtr(ranges), ranges), true);
  }

  public String getText() {
    return app_coreJNI.FormattedText_getText(swigCPtr, this);
  }

  public FormattedRanges getRanges() {
    return new FormattedRanges(app_coreJNI.FormattedText_getRanges(swigCPtr, this), true);
  }

}
