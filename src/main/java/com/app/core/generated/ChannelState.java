/*
 * Channel state codes: Unconfigured 0, NotRunning 1, Open 2, Closed 3 and Failed 4.
 */
package com.app.core.generated;

public enum ChannelState {
  Unconfigured(0),
  NotRunning(1),
  Open(2),
  Closed(3),
  Failed(4);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Decodes a native integer to a state, so 4 gives Failed directly at index 4. An unknown code
   * throws IllegalArgumentException rather than returning null, so callers get no fallback state.
   */
  public static ChannelState swigToEnum(int swigValue) {
    ChannelState[] swigValues = ChannelState.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ChannelState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ChannelState.class + " with value " + swigValue);
  }

  private ChannelState(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
