/*
 * C2S response status codes, Ok 0 and NotFound 1, with conversion from and to the native integers.
 */
package com.app.core.generated;

public enum C2SResponseStatus {
  Ok(0),
  NotFound(1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The index lookup serves 0 and 1 directly. A negative code skips it because of the bound check,
   * then the scan fails and the method throws.
   */
  public static C2SResponseStatus swigToEnum(int swigValue) {
    C2SResponseStatus[] swigValues = C2SResponseStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (C2SResponseStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + C2SResponseStatus.class + " with value " + swigValue);
  }

  private C2SResponseStatus(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
