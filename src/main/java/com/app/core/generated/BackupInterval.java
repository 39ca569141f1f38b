/*
 * Interval codes Full 0, Month 1, HalfYear 2 and Year 3, which BackupPartsStruct's message and
 * file interval setters send as integers.
 */
package com.app.core.generated;

public enum BackupInterval {
  Full(0),
  Month(1),
  HalfYear(2),
  Year(3);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Code 1 returns Month from the direct index check, while 4 or -1 fail that check, find no match
   * in the scan and throw.
   */
  public static BackupInterval swigToEnum(int swigValue) {
    BackupInterval[] swigValues = BackupInterval.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (BackupInterval swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + BackupInterval.class + " with value " + swigValue);
  }

  private BackupInterval(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
