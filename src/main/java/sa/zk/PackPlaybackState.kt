/*
 * Declares readable and writable progress, mode and count values, plus readiness, enabling and
 * reset operations.
 */
package sa.zk

interface PackPlaybackState {

    fun getProgress(): Int

    fun setProgress(progress: Int)

    fun getMode(): Int

    fun setMode(mode: Int)

    fun getCount(): Int

    fun setCount(count: Int)

    fun isReady(): Boolean

    fun setEnabled(enabled: Boolean)

    fun reset()
}
