/*
 * Lists the storage categories that StorageStatistic.get_size accepts, sent to app_coreJNI as the
 * codes 0 to 4.
 */
package com.app.core.generated;

public enum StorageCategory {
  All(0),
  Images(1),
  Video(2),
  Voice(3),
  OtherFiles(4);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Code 1 returns Images from the index check. A code such as 7 fails both lookups and throws
   * IllegalArgumentException.
   */
  public static StorageCategory swigToEnum(int swigValue) {
    StorageCategory[] swigValues = StorageCategory.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (StorageCategory swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + StorageCategory.class + " with value " + swigValue);
  }

  private StorageCategory(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
