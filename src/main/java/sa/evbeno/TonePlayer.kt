package sa.evbeno

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import com.t1.android.App
import com.t1.android.utils.log.LLog

/**
 * ToneGenerator wrapper for performing play tones.
 */
class TonePlayer private constructor(private var isSystem: Boolean, private val tone: Int, private val timePlay: Int,
                                     private val delayToLoop: Long, private var volume: Int = if (isSystem) 90 else 80
) {

    /**
     * System tones play on STREAM_SYSTEM at volume 90, others on STREAM_VOICE_CALL at 80 unless a
     * volume is given.
     */
    companion object Factory {

        fun createSystemTone(tone: Int, timePlay: Int, delayToLoop: Long): TonePlayer {
            return TonePlayer(true, tone, timePlay, delayToLoop)
        }

        fun createTone(tone: Int, timePlay: Int, delayToLoop: Long): TonePlayer {
            return TonePlayer(false, tone, timePlay, delayToLoop)
        }

        fun createToneWithVolume(tone: Int, timePlay: Int, delayToLoop: Long, volume: Int): TonePlayer {
            return TonePlayer(false, tone, timePlay, delayToLoop, volume)
        }

    }

    private val audioManagerLazy = lazy {
        App.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    private var toneGenerator: ToneGenerator? = null
    private var toneTask: ToneTask? = null

    /**
     * Switches the audio mode to [AudioManager.MODE_IN_COMMUNICATION] if it is not set yet.
     */
    private fun enableCommunicationMode() {
        if (audioManager.mode != AudioManager.MODE_IN_COMMUNICATION) {
            LLog.i("TonePlayer set MODE_IN_COMMUNICATION")
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        }
    }

    private val audioManager: AudioManager
        get() = audioManagerLazy.value

    /**
     * Plays tone.
     */
    fun play() {
        // Stopping first disables the old task, so its pending delayed run returns early and only
        // one loop is active.
        stop()
        toneTask = ToneTask()
        AudioExecutors.getInstance().executor().execute(toneTask)
    }

    /**
     * Stops current tone.
     */
    fun stop() {
        // Clearing the flag stops rescheduling; the generator is released and the next play creates a new one.
        toneTask?.enabled = false
        toneGenerator?.stopTone()
        toneGenerator?.release()
        toneGenerator = null
    }

    /**
     * Simple runnable for toning. At the end it is re-added to execution again with given delay.
     */
    private inner class ToneTask internal constructor() : Runnable {

        /**
         * Is tone enabled.
         */
        var enabled = true

        override fun run() {
            if (!enabled) {
                return
            }

            // The mode is set on every run and is not reset by stop().
            enableCommunicationMode()
            // Created on the first run, with stream and volume fixed from then on.
            if (toneGenerator == null) {
                toneGenerator = if (isSystem)
                    ToneGenerator(AudioManager.STREAM_SYSTEM, volume)
                else
                    ToneGenerator(AudioManager.STREAM_VOICE_CALL, volume)
            }

            toneGenerator?.startTone(tone, timePlay)
            // With timePlay 1000 and delayToLoop 3000, a one-second tone starts every three
            // seconds until stopped. Zero or a negative delay plays once.
            if (delayToLoop > 0) {
                AudioExecutors.getInstance().executor().executeDelayed(this, delayToLoop)
            } else {
                enabled = false
            }
        }

    }
}
