/*
 * Maps the trust levels to the int codes 0 to 5, so they can be passed to and from app_coreJNI.
 */
package com.app.core.generated;

public enum TrustLevelConst {
  Unspecified(0),
  Untrusted(1),
  TrustedByMigrationFromV0(2),
  TrustedByQRv0(3),
  TrustedByQRv1(4),
  TrustedByVoice(5);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Code 4 returns TrustedByQRv1 from the index check. Values such as 6, or negative values, fall
   * through the scan and throw.
   */
  public static TrustLevelConst swigToEnum(int swigValue) {
    TrustLevelConst[] swigValues = TrustLevelConst.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TrustLevelConst swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TrustLevelConst.class + " with value " + swigValue);
  }

  private TrustLevelConst(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
