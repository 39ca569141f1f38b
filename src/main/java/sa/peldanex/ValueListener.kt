/*
 * Callback receiving each new value a ticker produces.
 */
package sa.peldanex

interface ValueListener {
    fun onValueChanged(value: Float)
}
