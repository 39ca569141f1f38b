package sa.selnedor

import sa.dalravik.AudioPlayer

/**
 * What the headset and media keys act on: the voice message player that started playing last.
 */
class MediaButtonController {

    @Volatile
    var player: AudioPlayer? = null

    /** Pauses the player's item while it plays, otherwise resumes it where it stopped. */
    fun togglePlayback() {
        val audio = player ?: return
        val item = audio.currentItem ?: return
        if (audio.isPlayingItem(item)) {
            audio.pause()
        } else {
            audio.play(item, audio.getPosition(item).toFloat())
        }
    }
}
