/*
 * Adapts a java.util.Random supplied by subclasses to RandomSource; nextBits passes one nextInt
 * draw and bitCount to takeUpperBits.
 */
package sa.mivavan

import java.util.Random

internal abstract class BaseRandom() : RandomSource() {
    internal abstract val random: Random

    override fun nextBits(bitCount: Int): Int {
        return takeUpperBits(random.nextInt(), bitCount)
    }

    override fun nextInt(): Int {
        return random.nextInt()
    }

    override fun nextInt(until: Int): Int {
        return random.nextInt(until)
    }
}
