/*
 * Four hub kinds numbered 0 through 3, converted to and from native ints;
 * HubFolder.isHubTypeInclude sends the swigValue() of one of these.
 */
package com.app.core.generated;

public enum HubType {
  Private(0),
  RegularPrivate(1),
  Group(2),
  Conf(3);

  public final int swigValue() {
    return swigValue;
  }

  public static HubType swigToEnum(int swigValue) {
    HubType[] swigValues = HubType.class.getEnumConstants();
    // Value 3 maps straight to Conf by index; a negative value fails the bounds test, matches
    // nothing in the loop, and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (HubType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + HubType.class + " with value " + swigValue);
  }

  private HubType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
