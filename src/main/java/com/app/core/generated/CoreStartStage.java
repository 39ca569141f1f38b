/*
 * Stages of core start-up, from Unknown through two upgrade/vacuum pairs to End, each bound to an
 * int. swigToEnum(3) hits index 3 directly and returns UpgradeTacryptoDb, while 9 fails the range
 * test, finds no match in the loop, and throws.
 */
package com.app.core.generated;

public enum CoreStartStage {
  Unknown(0),
  UpgradeMainDb(1),
  VacuumMainDb(2),
  UpgradeTacryptoDb(3),
  VacuumTacryptoDb(4),
  End(5);

  public final int swigValue() {
    return swigValue;
  }

  public static CoreStartStage swigToEnum(int swigValue) {
    CoreStartStage[] swigValues = CoreStartStage.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CoreStartStage swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CoreStartStage.class + " with value " + swigValue);
  }

  private CoreStartStage(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
