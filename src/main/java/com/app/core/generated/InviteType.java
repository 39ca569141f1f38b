/*
 * Kinds of invite, Regular and Linked, with the integer codes 0 and 1 used when a type crosses to
 * and from app_coreJNI.
 */
package com.app.core.generated;

public enum InviteType {
  Regular(0),
  Linked(1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The index lookup works because each code equals its position; any other code, for example -1,
   * falls through to the scan and then throws.
   */
  public static InviteType swigToEnum(int swigValue) {
    InviteType[] swigValues = InviteType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (InviteType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + InviteType.class + " with value " + swigValue);
  }

  private InviteType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
