/*
 * Mutable four-channel colour held behind a long handle. The no-argument constructor creates a new
 * record and owns it, and each get/set pair reads or writes one channel through app_coreJNI;
 * FormattedRange accepts one for colour formats.
 */
package com.app.core.generated;

public class ColorRgba {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ColorRgba(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ColorRgba obj) {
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
        app_coreJNI.delete_ColorRgba(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public ColorRgba() {
    // Passing true means delete, whether called directly or from finalize, frees the record this
    // constructor created.
    this(app_coreJNI.new_ColorRgba(), true);
  }

  /**
   * Channels travel as Java short values and are passed through with no range check on this side.
   */
  public short getA() {
    return app_coreJNI.ColorRgba_getA(swigCPtr, this);
  }

  public void setA(short a) {
    app_coreJNI.ColorRgba_setA(swigCPtr, this, a);
  }

  public short getR() {
    return app_coreJNI.ColorRgba_getR(swigCPtr, this);
  }

  public void setR(short r) {
    app_coreJNI.ColorRgba_setR(swigCPtr, this, r);
  }

  public short getG() {
    return app_coreJNI.ColorRgba_getG(swigCPtr, this);
  }

  public void setG(short g) {
    app_coreJNI.ColorRgba_setG(swigCPtr, this, g);
  }

  public short getB() {
    return app_coreJNI.ColorRgba_getB(swigCPtr, this);
  }

  public void setB(short b) {
    app_coreJNI.ColorRgba_setB(swigCPtr, this, b);
  }

}
