/*
 * Maps the session states to the int codes exchanged with app_coreJNI, converting in both
 * directions through swigValue and swigToEnum.
 */
package com.app.core.generated;

public enum SessionState {
  Suspended(0),
  Login(1),
  DeviceNotActivated(2),
  Running(3);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes here equal ordinals, so a valid code such as 3 passes the index check and returns
   * Running at once. Any code outside 0 to 3 misses the scan as well and throws.
   */
  public static SessionState swigToEnum(int swigValue) {
    SessionState[] swigValues = SessionState.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SessionState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SessionState.class + " with value " + swigValue);
  }

  private SessionState(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
