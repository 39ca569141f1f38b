/*
 * Two-valued action code, Done 0 and Skipped 1, that BackupStat.count takes as one of its filters.
 */
package com.app.core.generated;

public enum BackupActionType {
  Done(0),
  Skipped(1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Indexes the constant array by the code first, so Skipped is found at index 1. A negative or
   * unknown code ends in IllegalArgumentException after the scan.
   */
  public static BackupActionType swigToEnum(int swigValue) {
    BackupActionType[] swigValues = BackupActionType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (BackupActionType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + BackupActionType.class + " with value " + swigValue);
  }

  private BackupActionType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
