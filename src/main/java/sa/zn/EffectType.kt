package sa.zn

import androidx.annotation.StringRes
import com.silarc.android.R

/**
 * The params an effect can take; label names the text field, dropdownOptions the radio choices.
 */
enum class EffectType(@StringRes val label: Int, val dropdownOptions: List<RadioOption>? = null) {
    RESOLUTION(
        R.string.resolution,
        listOf("480", "720", "1080", "1440", "2160").map { RadioOption("${it}p", it) }
    ),
    X(R.string.video_editor_scale_x),
    Y(R.string.video_editor_scale_y),
    DEGREES(
        R.string.rotate,
        listOf("90", "180", "270").map { RadioOption("$it°", it) }
    )
}
