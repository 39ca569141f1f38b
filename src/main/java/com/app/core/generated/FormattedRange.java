/*
 * One formatting span: start position, size and Format, with an optional colour. Both constructors
 * create and own a new record, one without and one with a ColorRgba, and the getters read the
 * parts back through app_coreJNI. FormattedRanges holds lists of these.
 */
package com.app.core.generated;

public class FormattedRange {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FormattedRange(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FormattedRange obj) {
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
        app_coreJNI.delete_FormattedRange(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public FormattedRange(long position, long size, Format format) {
    // format.swigValue() throws NullPointerException for a null format before app_coreJNI runs.
    this(app_coreJNI.new_FormattedRange__SWIG_0(position, size, format.swigValue()), true);
  }

  public FormattedRange(long position, long size, Format format, ColorRgba color) {
    // The colour goes as handle plus object; a null colour becomes handle zero via
    // ColorRgba.getCPtr.
    this(app_coreJNI.new_FormattedRange__SWIG_1(position, size, format.swigValue(), ColorRgba.getCPtr(color), color), true);
  }

  public long getPosition() {
    return app_coreJNI.FormattedRange_getPosition(swigCPtr, this);
  }

  public long getSize() {
    return app_coreJNI.FormattedRange_getSize(swigCPtr, this);
  }

  public Format getFormat() {
    return Format.swigToEnum(app_coreJNI.FormattedRange_getFormat(swigCPtr, this));
  }

  public ColorRgba getColor() {
    long cPtr = app_coreJNI.FormattedRange_getColor(swigCPtr, this);
    // Null for a zero handle; otherwise a new owning ColorRgba.
    return (cPtr == 0) ? null : new ColorRgba(cPtr, true);
  }

}
