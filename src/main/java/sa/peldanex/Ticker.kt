/*
 * Base for value tickers: subclasses start and stop updates, reporting to listener.
 */
package sa.peldanex

abstract class Ticker (fromValue: Float, toValue: Float, durationInMillis: Long) {
    var listener: ValueListener? = null

    abstract fun stop()

    abstract fun start()
}
