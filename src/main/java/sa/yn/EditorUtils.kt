package sa.yn

import android.text.Spannable
import android.text.SpannableString
import androidx.media3.common.Effect
import androidx.media3.effect.OverlayEffect
import androidx.media3.effect.TextureOverlay

object EditorUtils {
  // View coordinate (0..size) to the normalized device coordinate (-1..1) media3 effects take.
  fun normalize(value: Float, size: Int): Float = value * 2f / size - 1f

  // Spans the whole text.
  fun applySpan(text: SpannableString, span: Any) {
    text.setSpan(span, 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
  }

  fun toOverlayEffect(overlay: TextureOverlay): Effect = OverlayEffect(listOf(overlay))
}
