/*
 * Hold state of a call as coded natively: Off 0, Local 1 and Remote 2.
 */
package com.app.core.generated;

public enum CallHoldStatus {
  Off(0),
  Local(1),
  Remote(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries index swigValue first and checks that the stored code matches, so a reordered constant
   * cannot be returned by mistake. It then scans, and an unmatched code throws.
   */
  public static CallHoldStatus swigToEnum(int swigValue) {
    CallHoldStatus[] swigValues = CallHoldStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CallHoldStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CallHoldStatus.class + " with value " + swigValue);
  }

  private CallHoldStatus(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
