/*
 * Maps the core's integer backup object kinds to enum constants and back; swigToEnum turns a
 * number into its constant and rejects any number that no constant carries.
 */
package com.app.core.generated;

public enum BackupObjectType {
  Any(0),
  Hub(1),
  Message(2),
  File(3);

  public final int swigValue() {
    return swigValue;
  }

  public static BackupObjectType swigToEnum(int swigValue) {
    BackupObjectType[] swigValues = BackupObjectType.class.getEnumConstants();
    // The value is tried as an array index first; here values equal positions, so 2 returns
    // Message without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (BackupObjectType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // An unmatched value such as 7 throws.
    throw new IllegalArgumentException("No enum " + BackupObjectType.class + " with value " + swigValue);
  }

  private BackupObjectType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
