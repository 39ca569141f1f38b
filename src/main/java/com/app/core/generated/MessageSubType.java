/*
 * Names the native subtype numbers 0 to 3, with None at 0. swigToEnum returns the constant at the
 * given index when its number matches. Otherwise it scans every constant and throws
 * IllegalArgumentException when none matches, for example for 7.
 */
package com.app.core.generated;

public enum MessageSubType {
  None(0),
  Sticker(1),
  Voice(2),
  ConferenceUpdate(3);

  public final int swigValue() {
    return swigValue;
  }

  public static MessageSubType swigToEnum(int swigValue) {
    MessageSubType[] swigValues = MessageSubType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MessageSubType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MessageSubType.class + " with value " + swigValue);
  }

  private MessageSubType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
