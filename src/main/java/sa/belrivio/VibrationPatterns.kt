/*
 * Holds fixed vibration timing arrays, and DEFAULT_PATTERN refers to the same array as
 * SHORT_PATTERN.
 */
package sa.belrivio

object VibrationPatterns {
    val SHORT_PATTERN = longArrayOf(500, 500, 500)
    val DOUBLE_PATTERN = longArrayOf(500, 500)
    val LONG_PATTERN = longArrayOf(1000, 1000, 1000, 1000, 1000)
    val DEFAULT_PATTERN = SHORT_PATTERN

}
