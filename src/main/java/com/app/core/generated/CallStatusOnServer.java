/*
 * Server-side call states with lowercase constant names: Unknown 0, calling 1, running 2, pending
 * 3 and ended 4.
 */
package com.app.core.generated;

public enum CallStatusOnServer {
  Unknown(0),
  calling(1),
  running(2),
  pending(3),
  ended(4);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(2) returns running by index, while codes outside 0 to 4 pass through the scan and
   * throw IllegalArgumentException.
   */
  public static CallStatusOnServer swigToEnum(int swigValue) {
    CallStatusOnServer[] swigValues = CallStatusOnServer.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CallStatusOnServer swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CallStatusOnServer.class + " with value " + swigValue);
  }

  private CallStatusOnServer(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
