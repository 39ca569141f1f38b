/*
 * Mirrors the native app flavor codes, Dev 0, Test 1 and Prod 2, with conversion both ways.
 */
package com.app.core.generated;

public enum AppFlavor {
  Dev(0),
  Test(1),
  Prod(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A code such as 2 is found directly at array index 2, while a code outside 0 to 2 falls through
   * the scan and raises IllegalArgumentException.
   */
  public static AppFlavor swigToEnum(int swigValue) {
    AppFlavor[] swigValues = AppFlavor.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AppFlavor swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AppFlavor.class + " with value " + swigValue);
  }

  private AppFlavor(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
