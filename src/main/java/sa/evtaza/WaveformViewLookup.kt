/*
 * Returns the R.id.seekBarWaveFormCustom SeekBarWaveform under the wrapped view on each call, or
 * null if it is absent.
 */
package sa.evtaza

import android.view.View
import com.silarc.android.R
import com.t1.android.view.widget.seekbarwaveform.SeekBarWaveform

class WaveformViewLookup(private val view: View) : Function0<SeekBarWaveform?> {

    override fun invoke(): SeekBarWaveform? = view.findViewById(R.id.seekBarWaveFormCustom)

}
