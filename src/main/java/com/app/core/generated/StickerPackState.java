/*
 * Names the readiness states of a sticker pack and converts them to and from the int codes used by
 * app_coreJNI.
 */
package com.app.core.generated;

public enum StickerPackState {
  NotReady(0),
  PreviewReady(1),
  FullReady(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Code 2 passes the index check and returns FullReady directly. The scan runs only when a code
   * does not match the constant at that index.
   */
  public static StickerPackState swigToEnum(int swigValue) {
    StickerPackState[] swigValues = StickerPackState.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (StickerPackState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + StickerPackState.class + " with value " + swigValue);
  }

  private StickerPackState(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
