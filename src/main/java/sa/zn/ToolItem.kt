/*
 * Models each editor tool as a title and icon resource plus a state flow holding a factory that
 * builds a Media3 Effect. The configuring methods turn view-space values or text arguments into
 * effect parameters and then publish a lambda that builds the effect from the captured values.
 * Grayscale and InvertColors publish their factory at construction. Trim and Sound never set it
 * here. ParamToolItem subtypes describe their inputs through params and get the entered values
 * back through applyArgs, keyed by EffectType.
 */
package sa.zn

import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import androidx.media3.effect.ScaleAndRotateTransformation
import com.silarc.android.R
import org.beldarex.misc.CompatTypefaceSpan
import org.beldarex.view.custom.DragRectView
import org.beldarex.view.custom.DragTextView
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.media3.common.Effect
import app.text.TypefaceSpans
import androidx.media3.effect.Crop
import androidx.media3.effect.Presentation
import androidx.media3.effect.RgbFilter
import androidx.media3.effect.StaticOverlaySettings
import androidx.media3.effect.TextOverlay
import sa.yn.EditorUtils
import sa.yn.NumberParser

sealed class ToolItem {
  abstract val title: Int
  abstract val icon: Int

  // Factory for the effect this tool produces; null until the tool has been configured.
  val actionFlow: MutableStateFlow<(() -> Effect)?> = MutableStateFlow(null)

  data class Trim(
    override val title: Int = R.string.trim,
    override val icon: Int = R.drawable.ic_cut
  ) : ToolItem()

  data class Crop(
    override val title: Int = R.string.crop,
    override val icon: Int = R.drawable.ic_crop
  ) : ToolItem() {
    // x comes from the left and right edges. The y values are measured from the frame bottom
    // because view y grows downward, and Media3 Crop takes (left, right, bottom, top). For
    // example, with height 1000 and a rectangle whose top is 100 and bottom is 400, y1 is
    // normalize(600) and y2 is normalize(900), so bottom stays below top.
    fun applyCropRect(rectangle: DragRectView.Rectangle, width: Int, height: Int) {
      val x1 = EditorUtils.normalize(rectangle.left, width)
      val x2 = EditorUtils.normalize(rectangle.right, width)
      val y1 = EditorUtils.normalize(height - rectangle.bottom, height)
      val y2 = EditorUtils.normalize(height - rectangle.top, height)
      // The lambda captures the computed edges, so each call builds a new Crop with the same
      // values.
      actionFlow.value = {
        Crop(x1, x2, y1, y2)
      }
    }
  }

  data class Text(
    override val title: Int = R.string.text,
    override val icon: Int = R.drawable.ic_text
  ) : ToolItem() {
    /**
     * Offsets are normalized against the view size. y is negated for the background anchor because
     * view offsets grow downward.
     */
    fun applyTextStyle(textStyle: DragTextView.TextStyle, width: Int, height: Int) {
      val x = EditorUtils.normalize(textStyle.offsetX, width)
      val y = EditorUtils.normalize(textStyle.offsetY, height)
      val params = StaticOverlaySettings.Builder()
        .setOverlayFrameAnchor(0f, 0f)
        .setBackgroundFrameAnchor(x, -y)
        .build()

      // Colour and size spans always apply. A typeface span is added only when a font path is set.
      val spannableString = SpannableString(textStyle.textValue)

      EditorUtils.applySpan(
        spannableString, ForegroundColorSpan(
          textStyle.textForegroundColor.toArgb()
        )
      )
      EditorUtils.applySpan(
        spannableString, BackgroundColorSpan(
          textStyle.textBackgroundColor.toArgb()
        )
      )
      EditorUtils.applySpan(spannableString, AbsoluteSizeSpan(textStyle.textSize))

      textStyle.textFontPath?.let { fontPath ->
        val newTypeface = Typeface.createFromFile(fontPath)
        // The TypefaceSpan constructor that takes a Typeface exists only from API 28, so older
        // devices use the compat span.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          EditorUtils.applySpan(spannableString, TypefaceSpans.createSpan(newTypeface))
        } else {
          EditorUtils.applySpan(spannableString, CompatTypefaceSpan(newTypeface))
        }
      }

      // The styled string is built once and captured. Each invocation wraps a new static text
      // overlay in an overlay effect.
      actionFlow.value = {
        EditorUtils.toOverlayEffect(TextOverlay.createStaticTextOverlay(spannableString, params))
      }
    }
  }

  data class Sound(
    override val title: Int = R.string.sound,
    override val icon: Int = R.drawable.ic_volume_off
  ) : ToolItem()

  data class Grayscale(
    override val title: Int = R.string.grayscale,
    override val icon: Int = R.drawable.ic_filter
  ) : ToolItem() {
    /**
     * The factory is set at construction, so this tool is ready without any configuration step.
     */
    init {
      actionFlow.value = {
        RgbFilter.createGrayscaleFilter()
      }
    }
  }

  data class InvertColors(
    override val title: Int = R.string.invert_colors,
    override val icon: Int = R.drawable.ic_invert_colors
  ) : ToolItem() {
    init {
      actionFlow.value = {
        RgbFilter.createInvertedFilter()
      }
    }
  }

  /**
   * params lists one EffectConfig per input, and applyArgs receives the entered text keyed by each
   * config's EffectType.
   */
  sealed class ParamToolItem : ToolItem() {
    abstract val params: List<EffectConfig>
    abstract val vertical: Boolean
    abstract val subtitle: Int?

    abstract fun applyArgs(args: Map<EffectType, String>)

    /**
     * Only preset radio options are offered, with no free-text validation.
     */
    data class Resolution(
      override val title: Int = R.string.resolution,
      override val icon: Int = R.drawable.ic_resolution,
      override val subtitle: Int? = R.string.resolution_subtitle,
      override val vertical: Boolean = true,
      override val params: List<EffectConfig> = listOf(
        EffectConfig(
          EffectType.RESOLUTION,
          textFieldValidation = null,
          radioOptions = EffectType.RESOLUTION.dropdownOptions
        )
      ),
    ) : ParamToolItem() {
      override fun applyArgs(args: Map<EffectType, String>) {
        // Parsing happens inside the lambda. A missing key gives height 0, and non-numeric text
        // throws NumberFormatException only when the effect is built.
        actionFlow.value = {
          Presentation.createForHeight(args[EffectType.RESOLUTION]?.toInt() ?: 0)
        }
      }
    }

    data class Rotate(
      override val title: Int = R.string.rotate,
      override val icon: Int = R.drawable.ic_rotate_right,
      override val subtitle: Int? = null,
      override val vertical: Boolean = true,
      override val params: List<EffectConfig> = listOf(
        EffectConfig(
          EffectType.DEGREES,
          radioOptions = EffectType.DEGREES.dropdownOptions,
          textFieldValidation = { NumberParser.parseDegrees(it) }
        )
      )
    ) : ParamToolItem() {
      override fun applyArgs(args: Map<EffectType, String>) {
        // Parsed right away, so non-numeric text throws here. A missing key means 0 degrees, and
        // "90" gives 90f.
        val degrees = args[EffectType.DEGREES]?.toFloat() ?: 0f
        actionFlow.value = {
          ScaleAndRotateTransformation.Builder().setRotationDegrees(degrees).build()
        }
      }
    }

    data class Scale(
      override val title: Int = R.string.scale,
      override val icon: Int = R.drawable.ic_format_size,
      override val subtitle: Int? = null,
      override val vertical: Boolean = false,
      override val params: List<EffectConfig> = listOf(
        EffectConfig(
          EffectType.X,
          textFieldValidation = { NumberParser.parseScale(it) }
        ),
        EffectConfig(
          EffectType.Y,
          textFieldValidation = { NumberParser.parseScale(it) }
        )
      )
    ) : ParamToolItem() {
      override fun applyArgs(args: Map<EffectType, String>) {
        // X and Y are two separate side-by-side fields. Each falls back to 0f when absent, so "2"
        // and "0.5" scale width by 2 and height by 0.5.
        val x = args[EffectType.X]?.toFloat() ?: 0f
        val y = args[EffectType.Y]?.toFloat() ?: 0f
        actionFlow.value = {
          ScaleAndRotateTransformation.Builder().setScale(x, y).build()
        }
      }
    }
  }
}
