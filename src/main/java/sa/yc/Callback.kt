/*
 * Listener interface declaring one no-argument method, onFinished, returning nothing.
 */
package sa.yc

interface Callback {
    fun onFinished()
}
