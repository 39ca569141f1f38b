/*
 * Draws a `ShapeDrawable` whose shape is filled with one colour and has a string centred over it.
 * `Builder` collects the sizes, text colour, typeface and text size into a `Style`. `asCircle` can
 * swap that Style's rectangle for an oval, and `withText` creates the drawable. A size of -1 means
 * "follow the bounds", and `draw` resolves it each time it runs.
 */
package sa.welvalia

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape

/**
 * A text avatar: a filled circle (or square) with initials drawn centred on it. Made with
 * builder()...build().asCircle().withText(text, color).
 */
class ChipIcon private constructor(
    private val chipStyle: Style,
    private val text: String,
    color: Int,
) : ShapeDrawable(chipStyle.shape) {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = chipStyle.textColor
        textAlign = Paint.Align.CENTER
        chipStyle.typeface?.let { typeface = it }
    }

    /**
     * `paint` is the `ShapeDrawable`'s own fill paint, so this colour fills the shape, while
     * `textPaint` carries the Style's text colour.
     */
    init {
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        // With no fixed size, bounds of 96x64 give a text size of min(96, 64) / 2 = 32.
        val width = if (chipStyle.width < 0) r.width() else chipStyle.width
        val height = if (chipStyle.height < 0) r.height() else chipStyle.height
        // Without a set size the text takes half the height.
        textPaint.textSize = (if (chipStyle.textSize < 0) minOf(width, height) / 2 else chipStyle.textSize).toFloat()
        // The translate lets the text use coordinates relative to the bounds' corner, and
        // restoring to the saved count undoes it for the caller's canvas.
        val count = canvas.save()
        canvas.translate(r.left.toFloat(), r.top.toFloat())
        // Ascent is negative and descent positive, so subtracting half their sum centres the glyph
        // box. For example, ascent -30 and descent 8 give a baseline at height / 2 + 11.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, width / 2f, baseline, textPaint)
        canvas.restoreToCount(count)
    }

    /**
     * This is -1 when no width was set, which a Drawable reports as having no intrinsic width.
     */
    override fun getIntrinsicWidth(): Int = chipStyle.width

    override fun getIntrinsicHeight(): Int = chipStyle.height

    class Builder internal constructor() {
        private var width = -1
        private var height = -1
        private var textColor = Color.WHITE
        private var typeface: Typeface? = null
        private var textSize = -1

        /** No fixed size (the bounds decide), white text in the default typeface. */
        fun withDefaults(): Builder = apply {
            width = -1
            height = -1
            textColor = Color.WHITE
            typeface = null
            textSize = -1
        }

        fun width(width: Int): Builder = apply { this.width = width }

        fun height(height: Int): Builder = apply { this.height = height }

        fun textColor(color: Int): Builder = apply { textColor = color }

        fun typeface(typeface: Typeface?): Builder = apply { this.typeface = typeface }

        fun textSize(size: Int): Builder = apply { textSize = size }

        /**
         * `build` always yields a rectangle.
         */
        fun build(): Style = Style(width, height, textColor, typeface, textSize, RectShape())
    }

    class Style internal constructor(
        internal val width: Int,
        internal val height: Int,
        internal val textColor: Int,
        internal val typeface: Typeface?,
        internal val textSize: Int,
        internal val shape: Shape,
    ) {
        /**
         * Returns a new Style with an oval and leaves this one unchanged.
         */
        fun asCircle(): Style = Style(width, height, textColor, typeface, textSize, OvalShape())

        /** The icon showing text on a shape filled with color. */
        fun withText(text: String, color: Int): ChipIcon = ChipIcon(this, text, color)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
