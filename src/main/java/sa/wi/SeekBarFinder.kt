/*
 * Callable that finds the seekBarWaveFormCustom waveform seek bar inside the wrapped view on each
 * call.
 */
package sa.wi

import android.view.View
import com.silarc.android.R
import com.t1.android.view.widget.seekbarwaveform.SeekBarWaveform

class SeekBarFinder(private val view: View) : () -> SeekBarWaveform {
    override fun invoke(): SeekBarWaveform = view.findViewById(R.id.seekBarWaveFormCustom)
}
