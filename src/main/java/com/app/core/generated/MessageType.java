/*
 * Lists the native message kinds 0 to 8 in numeric order: text, file, hub entry and exit,
 * deletions, and several call states. swigToEnum relies on that order, so 5 indexes straight to
 * CurrentCall. An out-of-range value such as 9 fails the index check and the scan, then throws
 * IllegalArgumentException.
 */
package com.app.core.generated;

public enum MessageType {
  Text(0),
  FileMessage(1),
  EnterHub(2),
  LeaveHub(3),
  DeleteMessages(4),
  CurrentCall(5),
  AnsweredCall(6),
  UnansweredCall(7),
  PendingCall(8);

  public final int swigValue() {
    return swigValue;
  }

  public static MessageType swigToEnum(int swigValue) {
    MessageType[] swigValues = MessageType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MessageType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MessageType.class + " with value " + swigValue);
  }

  private MessageType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
