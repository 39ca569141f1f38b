/*
 * Lists the results of a QR verification operation, each tied to a fixed int code, and converts
 * such codes back to constants.
 */
package com.app.core.generated;

public enum QRVerificationOperationResult {
  Ok(0),
  SessionIdNotEqualOrNotFound(1),
  PrivateHubNotFound(2),
  OtherError(3);

  public final int swigValue() {
    return swigValue;
  }

  public static QRVerificationOperationResult swigToEnum(int swigValue) {
    QRVerificationOperationResult[] swigValues = QRVerificationOperationResult.class.getEnumConstants();
    // Every code equals its ordinal, so for example 2 indexes straight to PrivateHubNotFound; the
    // scan below is a fallback for codes that don't match their index.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (QRVerificationOperationResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code outside 0 to 3, such as 4 or -1, fails both the direct lookup and the scan and ends
    // here.
    throw new IllegalArgumentException("No enum " + QRVerificationOperationResult.class + " with value " + swigValue);
  }

  private QRVerificationOperationResult(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
