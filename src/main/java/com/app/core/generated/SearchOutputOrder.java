/*
 * Lists eleven sort orders for search output, each tied to a fixed int code from 0 to 10, and maps
 * codes back to constants.
 */
package com.app.core.generated;

public enum SearchOutputOrder {
  LocalIdAsc(0),
  LocalIdDesc(1),
  MessageTimeAsc(2),
  MessageTimeDesc(3),
  TextAsc(4),
  TextDesc(5),
  SizeDesc(6),
  RecipientDisplayNameAsc(7),
  RecipientDisplayNameDesc(8),
  HubDisplayNameAsc(9),
  HubDisplayNameDesc(10);

  public final int swigValue() {
    return swigValue;
  }

  public static SearchOutputOrder swigToEnum(int swigValue) {
    SearchOutputOrder[] swigValues = SearchOutputOrder.class.getEnumConstants();
    // The codes equal the ordinals, so for example 7 indexes directly to RecipientDisplayNameAsc.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SearchOutputOrder swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code outside 0 to 10 throws, for example 11.
    throw new IllegalArgumentException("No enum " + SearchOutputOrder.class + " with value " + swigValue);
  }

  private SearchOutputOrder(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
