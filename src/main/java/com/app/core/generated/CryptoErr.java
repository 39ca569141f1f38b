/*
 * Crypto error codes: None 0, WrongPassword 1, TacryptoContextLocked 2. swigToEnum(1) returns
 * WrongPassword by direct index; swigToEnum(-1) fails the range test, loops without a match, and
 * throws IllegalArgumentException.
 */
package com.app.core.generated;

public enum CryptoErr {
  None(0),
  WrongPassword(1),
  TacryptoContextLocked(2);

  public final int swigValue() {
    return swigValue;
  }

  public static CryptoErr swigToEnum(int swigValue) {
    CryptoErr[] swigValues = CryptoErr.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CryptoErr swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CryptoErr.class + " with value " + swigValue);
  }

  private CryptoErr(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
