/*
 * Converts between Android spanned text and the FormattedText model, which is plain text plus
 * ranges described by position, size and format. It also compares FormattedText values.
 * toFormattedText reads character spans and maps the ones it recognises to Format values.
 * toSpannedString and buildSpannedString both wrap the text in a builder and hand off to
 * applyRanges. applyRanges checks each range against the builder length and then calls the
 * matching app.text apply helper. The equality checks compare field by field and walk the ranges
 * in order.
 */
@file:JvmName("FormattedTextKt")

package sa.miratra

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import com.app.core.generated.ColorRgba
import com.app.core.generated.Format
import com.app.core.generated.FormattedRange
import com.app.core.generated.FormattedRanges
import com.app.core.generated.FormattedText
import com.t1.android.utils.CustomUnderlineSpan
import com.t1.android.utils.log.LLog
import sa.beldelix.BuildVersion
import app.text.applyBackground
import app.text.applyBold
import app.text.applyForegroundColor
import app.text.applyItalic
import app.text.applyMonospace
import app.text.applyStrikethrough
import app.text.applyUnderline
import app.text.toColorRgba

/**
 * Compares only position, size and format; the color does not take part in the comparison.
 */
fun FormattedRange.isSameRange(other: FormattedRange): Boolean {
    return this.position == other.position &&
            this.size == other.size &&
            this.format == other.format
}

fun FormattedRanges.areRangesEqual(other: FormattedRanges): Boolean {
    // A size mismatch exits early. Otherwise ranges are matched by index, so the same ranges in a
    // different order compare unequal.
    if (this.size != other.size) return false

    this.forEachIndexed { i, range ->
        if (!range.isSameRange(other[i])) {
            return false
        }
    }

    return true
}

/**
 * Two values are equal only when their text is identical and their ranges match pairwise in order.
 */
fun FormattedText.isSameText(other: FormattedText): Boolean {
    return this.text == other.text && this.ranges.areRangesEqual(other.ranges)
}

fun SpannedString?.toFormattedText(): FormattedText {
    // A null or empty input yields empty text with an empty range list.
    if (this == null || this.isEmpty()) return FormattedText("", FormattedRanges())

    val text = this.toString()
    // Only CharacterStyle spans are collected, so paragraph-level spans never reach the output.
    val spans = this.getSpans(0, this.length, CharacterStyle::class.java)

    LLog.d("toFormattedText span count = " + spans?.size)

    val ranges = FormattedRanges()

    for (span in spans) {
        val s = this.getSpanStart(span)
        val e = this.getSpanEnd(span)
        val start = s.toLong()
        val end = e.toLong()
        // Spans keep their end offset as exclusive. For example, a span from 2 to 7 becomes
        // position 2, size 5.
        val size = end - start

        var color: ColorRgba? = null
        var format: Format? = null

        LLog.i("toFormattedText $span")

        // Detect style
        if (span is StyleSpan && span.style == Typeface.BOLD) {
            // The style must equal BOLD or ITALIC exactly, so a BOLD_ITALIC StyleSpan matches
            // neither branch and is dropped.
            format = Format.Bold
        } else if (span is StyleSpan && span.style == Typeface.ITALIC) {
            format = Format.Italic
        } else if (span is TypefaceSpan) {
            // Every TypefaceSpan maps to Monospace, whatever its family.
            format = Format.Monospace
        } else if (span is StrikethroughSpan) {
            format = Format.Strikethrough
        } else if (span is CustomUnderlineSpan) {
            format = Format.Underline
        } else if (span is BackgroundColorSpan) {
            // The span's packed int color is converted through Color.valueOf before it becomes a
            // ColorRgba.
            color = toColorRgba(Color.valueOf(span.backgroundColor))
            format = Format.BackgroundColor
        } else if (span is ForegroundColorSpan) {
            color = toColorRgba(Color.valueOf(span.foregroundColor))
            format = Format.TextColor
        }

        // Color formats store their color with the range. Spans that matched no branch leave
        // format null and add nothing.
        if (color != null) {
            ranges.add(FormattedRange(start, size, format, color))
        } else if (format != null) {
            ranges.add(FormattedRange(start, size, format))
        }
    }

    return FormattedText(text, ranges)
}

fun FormattedText.toSpannedString(): SpannedString {
    val spannable = SpannableStringBuilder(this.text)
    applyRanges(spannable, this.ranges, false)
    return SpannedString.valueOf(spannable)
}

/**
 * Creates a SpannedString from a given text and a list of formatted text ranges.
 *
 * @param text The plain text content.
 * @param ranges A list of formatted text ranges to apply to the text.
 * @return A SpannedString with the applied formatting spans.
 */
fun buildSpannedString(text: String, ranges: FormattedRanges?): SpannedString {
    val spannable = SpannableStringBuilder(text)
    applyRanges(spannable, ranges, false)
    return SpannedString.valueOf(spannable)
}

/**
 * Applies a list of FormattedRange formatting spans to the SpannableStringBuilder.
 *
 * @param builder The builder to apply the spans to.
 * @param ranges A list of formatting instructions to apply.
 * @param limited When set, ranges starting after position 900 are skipped.
 */
fun applyRanges(
    builder: SpannableStringBuilder,
    ranges: FormattedRanges?,
    limited: Boolean
): SpannableStringBuilder {

    ranges?.let {
        for (range: FormattedRange in it) {

            // Builds the range from position and size. For example, position 5 and size 3 become
            // the half-open range from 5 to 8.
            val start = range.position.toInt()
            val end = start + range.size.toInt()

            LLog.d("range = " + range.format.name + " " + range.position + "/" + range.size)

            // Skips ranges that would fall outside the text. For example, with a builder of length
            // 10, position 8 and size 5 give an end of 13, so the range is skipped. Both
            // converters in this file pass limited as false.
            if (start < 0 || start > end || end > builder.length ||
                limited && start > 900
            ) continue

            // A range whose format is null applies no span.
            range.format?.let {
                when (it) {
                    Format.Bold -> builder.applyBold(start, end)
                    Format.Italic -> builder.applyItalic(start, end)
                    Format.Underline -> builder.applyUnderline(start, end)
                    Format.Strikethrough -> builder.applyStrikethrough(start, end)
                    // Monospace is applied only when BuildVersion.isModernSdk() is true. Otherwise
                    // the range is silently left plain.
                    Format.Monospace -> if (BuildVersion.isModernSdk()) builder.applyMonospace(
                        start,
                        end
                    )

                    // Color formats without a stored color are skipped, as is the background case
                    // below.
                    Format.TextColor -> if (range.color != null) builder.applyForegroundColor(
                        start,
                        end,
                        range.color
                    )

                    Format.BackgroundColor -> if (range.color != null) builder.applyBackground(
                        start,
                        end,
                        range.color
                    )

                    else -> {}
                }
            }
        }
    }

    return builder
}
