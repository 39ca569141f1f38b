package sa.mivavan

internal fun checkRange(from: Int, until: Int) {
    require(until > from) { "Random range is empty: [$from, $until)." }
}

/** For a power of two, the exponent: 8 gives 3. */
internal fun Int.log2OfPowerOfTwo(): Int = 31 - Integer.numberOfLeadingZeros(this)

/** The upper bitCount bits of value, as a non-negative number; 0 bits give 0. */
internal fun takeUpperBits(value: Int, bitCount: Int): Int =
    value.ushr(32 - bitCount) and (-bitCount).shr(31)
