/*
 * Maps the two sticker pack kinds to the int codes 0 and 1, which are passed to and from
 * app_coreJNI.
 */
package com.app.core.generated;

public enum StickerPackType {
  Static(0),
  Animated(1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Any code other than 0 or 1, for example -1 or 2, misses both the index check and the scan,
   * then throws IllegalArgumentException.
   */
  public static StickerPackType swigToEnum(int swigValue) {
    StickerPackType[] swigValues = StickerPackType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (StickerPackType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + StickerPackType.class + " with value " + swigValue);
  }

  private StickerPackType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
