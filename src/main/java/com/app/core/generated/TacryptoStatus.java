/*
 * Maps the three status results to the int codes 0, 1 and 2 used by app_coreJNI.
 */
package com.app.core.generated;

public enum TacryptoStatus {
  OK(0),
  CONTEXT_INVALID_PASSWORD(1),
  DATA_PROTECTION_WEAK_PASSWORD(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Valid codes equal their ordinals and return from the index check. A code outside 0 to 2
   * reaches the throw.
   */
  public static TacryptoStatus swigToEnum(int swigValue) {
    TacryptoStatus[] swigValues = TacryptoStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TacryptoStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TacryptoStatus.class + " with value " + swigValue);
  }

  private TacryptoStatus(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
