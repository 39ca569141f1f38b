/*
 * A factory object that can be called like a function and builds a new AudioPlayer(true) on each
 * call.
 */
package sa.briratra

import sa.dalravik.AudioPlayer

object StateFactory : () -> AudioPlayer {
    override fun invoke() = AudioPlayer(true)
}
