/*
 * Maps the native activity status numbers 0 to 3 to Java constants and back. swigToEnum first uses
 * the value as an array index, which works because each number equals the constant's position. It
 * then falls back to scanning every constant and throws IllegalArgumentException for anything
 * else, such as 4 or -1.
 */
package com.app.core.generated;

public enum MessageActivityStatus {
  Sending(0),
  Sent(1),
  Decrypted(2),
  Read(3);

  public final int swigValue() {
    return swigValue;
  }

  public static MessageActivityStatus swigToEnum(int swigValue) {
    MessageActivityStatus[] swigValues = MessageActivityStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MessageActivityStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MessageActivityStatus.class + " with value " + swigValue);
  }

  private MessageActivityStatus(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
