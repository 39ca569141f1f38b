/*
 * Call lifecycle codes from the native core, Created 0 through Offline 8, declared in order so
 * that each code equals its position.
 */
package com.app.core.generated;

public enum CallStatus {
  Created(0),
  WaitForStatus(1),
  WaitForAnswer(2),
  Connecting(3),
  Running(4),
  OnHold(5),
  Stopped(6),
  Disconnected(7),
  Offline(8);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For 5, the direct check returns OnHold. A code of 9 is not below the array length of 9, so it
   * skips the index test, finds no match in the scan and throws.
   */
  public static CallStatus swigToEnum(int swigValue) {
    CallStatus[] swigValues = CallStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CallStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CallStatus.class + " with value " + swigValue);
  }

  private CallStatus(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
