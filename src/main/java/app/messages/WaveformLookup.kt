/*
 * Supplies the view's waveform seek bar child as a no-argument function, doing a fresh lookup on
 * each call.
 */
package app.messages

import android.view.View
import com.silarc.android.R
import com.t1.android.view.widget.seekbarwaveform.SeekBarWaveform

class WaveformLookup(private val view: View) : Function0<SeekBarWaveform> {
    override fun invoke(): SeekBarWaveform {
        return view.findViewById(R.id.seekBarWaveFormCustom)
    }
}
