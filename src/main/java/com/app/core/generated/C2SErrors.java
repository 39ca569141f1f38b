/*
 * C2S error codes, None 0 and SignInError 1.
 */
package com.app.core.generated;

public enum C2SErrors {
  None(0),
  SignInError(1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Code 1 maps straight to SignInError by index. A code of 2 or more also misses in the scan and
   * throws IllegalArgumentException naming the class and the value.
   */
  public static C2SErrors swigToEnum(int swigValue) {
    C2SErrors[] swigValues = C2SErrors.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (C2SErrors swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + C2SErrors.class + " with value " + swigValue);
  }

  private C2SErrors(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
