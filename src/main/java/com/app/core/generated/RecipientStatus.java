/*
 * Gives a recipient one of three connection states, each tied to a fixed int code, and maps codes
 * back to constants.
 */
package com.app.core.generated;

public enum RecipientStatus {
  Offline(0),
  Online(1),
  ConnectionFailed(2);

  public final int swigValue() {
    return swigValue;
  }

  public static RecipientStatus swigToEnum(int swigValue) {
    RecipientStatus[] swigValues = RecipientStatus.class.getEnumConstants();
    // The codes 0, 1 and 2 match the ordinals, so a valid code is found by direct index.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RecipientStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any other code throws, for example 3.
    throw new IllegalArgumentException("No enum " + RecipientStatus.class + " with value " + swigValue);
  }

  private RecipientStatus(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
