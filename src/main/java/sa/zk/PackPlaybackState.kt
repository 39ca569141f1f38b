package sa.zk

/**
 * Playback settings and readiness for a pack player.
 */
interface PackPlaybackState {

    var progress: Int

    var fpsLimit: Int

    var loopCount: Int

    val isReady: Boolean

    fun setPlaying(playing: Boolean)

    fun reset()
}
