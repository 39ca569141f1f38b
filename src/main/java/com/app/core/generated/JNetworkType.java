/*
 * Network requirements for a task, coded 0 to 4 in declaration order for exchange with
 * app_coreJNI.
 */
package com.app.core.generated;

public enum JNetworkType {
  NotRequired(0),
  Connected(1),
  Unmetered(2),
  NotRoaming(3),
  Metered(4);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Because each code matches its position, the index path settles every valid input, for example
   * 2 gives Unmetered; 5 or any negative value throws IllegalArgumentException.
   */
  public static JNetworkType swigToEnum(int swigValue) {
    JNetworkType[] swigValues = JNetworkType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (JNetworkType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + JNetworkType.class + " with value " + swigValue);
  }

  private JNetworkType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
