/*
 * Two folder icon kinds, Default as 0 and Custom as 1; swigValue() gives the number sent to native
 * code and swigToEnum() maps it back.
 */
package com.app.core.generated;

public enum HubFolderIcon {
  Default(0),
  Custom(1);

  public final int swigValue() {
    return swigValue;
  }

  public static HubFolderIcon swigToEnum(int swigValue) {
    HubFolderIcon[] swigValues = HubFolderIcon.class.getEnumConstants();
    // swigToEnum(1) returns Custom by index; any other value outside 0 and 1 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (HubFolderIcon swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + HubFolderIcon.class + " with value " + swigValue);
  }

  private HubFolderIcon(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
