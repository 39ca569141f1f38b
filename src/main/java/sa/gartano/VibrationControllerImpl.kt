/*
 * Plays a vibration waveform through the system vibrator service with alarm usage, looping it
 * until cancel is called.
 */
package sa.gartano

import android.content.Context
import android.media.AudioAttributes
import android.os.VibrationEffect
import android.os.Vibrator

import com.t1.android.App

class VibrationControllerImpl : VibrationController {

    private val vibrator = App.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    override fun vibrate(pattern: LongArray) {
        vibrator.vibrate(VibrationEffect.createWaveform(
                pattern,
                IntArray(pattern.size) { i -> if (i % 2 == 0) -1 else 0 },
                0),
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build())
    }

    override fun cancel() = vibrator.cancel()

}
