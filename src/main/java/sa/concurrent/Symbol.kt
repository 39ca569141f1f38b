package sa.concurrent

/**
 * A unique marker object (as kotlinx.coroutines' internal Symbol): compared by identity, printed
 * with its name.
 */
class Symbol(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
