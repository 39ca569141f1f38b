/*
 * Backup result codes from the native side, running from Ok 0 through WrongPassword 4.
 */
package com.app.core.generated;

public enum BackupErrorCode {
  Ok(0),
  UnknownVersion(1),
  IncompatibleVersion(2),
  BadImage(3),
  WrongPassword(4);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For 3, index 3 holds BadImage, whose code is 3, so it returns at once. The loop only matters
   * if codes and positions ever diverge, and a code with no match throws.
   */
  public static BackupErrorCode swigToEnum(int swigValue) {
    BackupErrorCode[] swigValues = BackupErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (BackupErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + BackupErrorCode.class + " with value " + swigValue);
  }

  private BackupErrorCode(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
