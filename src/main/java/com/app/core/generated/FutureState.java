/*
 * Maps the four future outcomes to the fixed integers 0 through 3, converting both ways through
 * swigValue() and swigToEnum().
 */
package com.app.core.generated;

public enum FutureState {
  Pending(0),
  Success(1),
  Failed(2),
  Canceled(3);

  public final int swigValue() {
    return swigValue;
  }

  public static FutureState swigToEnum(int swigValue) {
    FutureState[] swigValues = FutureState.class.getEnumConstants();
    // Values equal positions here, so swigToEnum(2) returns Failed straight from the array; a
    // value such as 7 matches nothing in the loop and reaches the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FutureState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FutureState.class + " with value " + swigValue);
  }

  private FutureState(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
