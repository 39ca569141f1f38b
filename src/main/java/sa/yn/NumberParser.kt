package sa.yn

import com.silarc.android.R

// Validators for the editor's text fields: null when the input is valid, else the message res id.
object NumberParser {
  fun parseDegrees(text: String): Int? {
    val degrees = text.toFloatOrNull() ?: return R.string.editor_invalid_degrees
    return if (degrees in -360f..360f) null else R.string.editor_invalid_degrees
  }

  fun parseScale(text: String): Int? {
    val scale = text.toFloatOrNull() ?: return R.string.editor_invalid_scale
    return if (scale > 0f) null else R.string.editor_invalid_scale
  }
}
