package sa.mivavan

import sa.platform.PlatformSupport
import java.io.Serializable

public abstract class RandomSource  {

  // Returns a value from [from] (inclusive) to [until] (exclusive).
  public open fun nextIntRange(from: Int, until: Int): Int {
    checkRange(from, until)
    val range = until - from
    return when {
      // A negative range means until - from overflowed; Int.MIN_VALUE is exactly 2^31 and still
      // fits the bit path.
      range > 0 || range == Int.MIN_VALUE -> {
        // A power-of-two range needs no rejection: a range of 8 takes exactly 3 bits.
        val offset = when {
          (range and (-range)) == range -> nextBits(range.log2OfPowerOfTwo())
          else -> {
            var v: Int
            var remainder: Int
            // Draws from the last partial block of range values make the sum overflow negative and
            // are retried, which keeps low remainders unbiased.
            do {
              // The unsigned shift leaves a non-negative 31-bit value.
              v = nextInt() ushr 1
              remainder = v % range
            } while (v - remainder + (range - 1) < 0)
            remainder
          }
        }
        from + offset
      }
      else -> {
        // The range does not fit in an Int, so draw until a value falls inside it
        var b: Int
        do {
          b = nextInt()
        } while (from > b || b >= until)
        b
      }
    }
  }

  /**
   * Returns a random [Int] holding [bitCount] random bits.
   */
  public abstract fun nextBits(bitCount: Int): Int

  /**
   * Returns the next random [Int] value.
   */
  public abstract fun nextInt(): Int

  /**
   * Returns a random [Int] value below [until].
   */
  public abstract fun nextInt(until: Int): Int

  /**
   * Shared instance that delegates to the platform's default source.
   */
  companion object Default : RandomSource(), Serializable {
    private val defaultSource: RandomSource  = PlatformSupport.instance.defaultRandom()


    override fun nextBits(bitCount: Int): Int = defaultSource.nextBits(bitCount)
    override fun nextInt(): Int = defaultSource.nextInt()
    override fun nextInt(until: Int): Int = defaultSource.nextInt(until)
    override fun nextIntRange(from: Int, until: Int): Int = defaultSource.nextIntRange(from, until)
  }

}
