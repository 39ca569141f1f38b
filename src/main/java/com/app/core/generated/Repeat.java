/*
 * Gives a repeat schedule as one of six constants with fixed int codes 0 to 5, and maps codes back
 * to constants.
 */
package com.app.core.generated;

public enum Repeat {
  Unknown(0),
  Onetime(1),
  EveryWeekThisDay(2),
  EveryTwoWeeks(3),
  EveryMonthThisDay(4),
  Custom(5);

  public final int swigValue() {
    return swigValue;
  }

  public static Repeat swigToEnum(int swigValue) {
    Repeat[] swigValues = Repeat.class.getEnumConstants();
    // For example, 3 indexes directly to EveryTwoWeeks, whose code is also 3.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Repeat swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Codes below 0 or above 5 fail the direct lookup and the scan and throw.
    throw new IllegalArgumentException("No enum " + Repeat.class + " with value " + swigValue);
  }

  private Repeat(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
