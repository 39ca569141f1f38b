/*
 * Maps the image formats PNG and SVG to the integer codes exchanged with app_coreJNI, and back
 * again.
 */
package com.app.core.generated;

public enum ImageFileFormat {
  PNG(0),
  SVG(1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the constant whose code is swigValue by trying the array index first and then a full
   * scan; for example 1 gives SVG, while 2 fails the index check, matches nothing in the scan and
   * throws IllegalArgumentException.
   */
  public static ImageFileFormat swigToEnum(int swigValue) {
    ImageFileFormat[] swigValues = ImageFileFormat.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ImageFileFormat swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ImageFileFormat.class + " with value " + swigValue);
  }

  private ImageFileFormat(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
