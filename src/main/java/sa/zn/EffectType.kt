package sa.zn

import com.silarc.android.R

enum class EffectType(val label: Int, val dropdownOptions: List<RadioOption>? = null) {
  RESOLUTION(R.string.resolution, listOf("2160", "1440", "1080", "720", "480", "360").map { RadioOption(it + "p", value = it) }),
  X(R.string.editor_scale_x),
  Y(R.string.editor_scale_y),
  DEGREES(R.string.rotate, listOf("90", "180", "270").map { RadioOption(it + "°", value = it) })
}
