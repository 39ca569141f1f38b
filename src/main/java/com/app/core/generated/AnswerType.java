/*
 * Maps the native answer codes 0 to 2 to Nothing, Yes and No, and back again.
 */
package com.app.core.generated;

public enum AnswerType {
  Nothing(0),
  Yes(1),
  No(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant at index swigValue first, which hits for each code here because the codes
   * match declaration order, and then scans the constants; a code of 5 finds nothing and throws
   * IllegalArgumentException.
   */
  public static AnswerType swigToEnum(int swigValue) {
    AnswerType[] swigValues = AnswerType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AnswerType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AnswerType.class + " with value " + swigValue);
  }

  private AnswerType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
