/*
 * Device kinds with int codes 0 to 6, as returned by CloudBackupInfo. Each code equals its
 * position, so swigToEnum(6) returns ANDROID by direct index, and only ints outside 0..6 reach the
 * fallback loop and then the exception.
 */
package com.app.core.generated;

public enum DeviceType {
  Android(0),
  AndroidC(1),
  iOS(2),
  dwin(3),
  dlinux(4),
  dmacosx(5),
  ANDROID(6);

  public final int swigValue() {
    return swigValue;
  }

  public static DeviceType swigToEnum(int swigValue) {
    DeviceType[] swigValues = DeviceType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DeviceType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DeviceType.class + " with value " + swigValue);
  }

  private DeviceType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
