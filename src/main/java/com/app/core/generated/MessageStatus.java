/*
 * Mirrors the native message status numbers 0 to 4, declared in numeric order, so swigToEnum finds
 * each declared value by direct index. Only when that check fails does it scan the constants, and
 * an unknown number throws IllegalArgumentException. Unlike MessageActivityStatus, Delivered sits
 * at 2, so Decrypted is 3 and Read is 4.
 */
package com.app.core.generated;

public enum MessageStatus {
  Sending(0),
  Sent(1),
  Delivered(2),
  Decrypted(3),
  Read(4);

  public final int swigValue() {
    return swigValue;
  }

  public static MessageStatus swigToEnum(int swigValue) {
    MessageStatus[] swigValues = MessageStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MessageStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MessageStatus.class + " with value " + swigValue);
  }

  private MessageStatus(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
