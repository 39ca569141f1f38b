/*
 * Severity of a backup log record, Info 0, Warning 1 and Error 2. BackupLogRecord.getLevel decodes
 * it, and BackupStat.count uses it as a filter.
 */
package com.app.core.generated;

public enum BackupLogLevel {
  Info(0),
  Warning(1),
  Error(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Decoding a level the native side does not know, such as 3, throws IllegalArgumentException
   * from getLevel instead of returning null.
   */
  public static BackupLogLevel swigToEnum(int swigValue) {
    BackupLogLevel[] swigValues = BackupLogLevel.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (BackupLogLevel swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + BackupLogLevel.class + " with value " + swigValue);
  }

  private BackupLogLevel(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
