/*
 * Text formatting kinds, Bold through TextColor, with int codes 0 to 6 used by FormattedRange.
 * Codes match positions, so swigToEnum(5) returns BackgroundColor by direct index, and only ints
 * outside 0..6 reach the loop and then the exception.
 */
package com.app.core.generated;

public enum Format {
  Bold(0),
  Italic(1),
  Monospace(2),
  Strikethrough(3),
  Underline(4),
  BackgroundColor(5),
  TextColor(6);

  public final int swigValue() {
    return swigValue;
  }

  public static Format swigToEnum(int swigValue) {
    Format[] swigValues = Format.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Format swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Format.class + " with value " + swigValue);
  }

  private Format(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
