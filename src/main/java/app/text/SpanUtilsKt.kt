/*
 * Extension helpers that toggle and query character styles on ranges of an Editable: bold, italic,
 * monospace, strikethrough, underline, colors and clickable links. Each set* function calls an
 * apply* function to add a span, or removeSpans to clear one. removeSpans finds the matching spans
 * that touch the range, and splitSpan trims each one so that only its part outside the range
 * survives, rebuilding those pieces through copySpan. Each has* function passes one of the filter
 * objects to hasSpanMatching, and applySpan attaches every span with exclusive-exclusive flags.
 */
@file:JvmName("SpanUtilsKt")

package app.text

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.view.View
import sa.beldelix.BuildVersion
import com.app.core.generated.ColorRgba
import com.t1.android.utils.CustomUnderlineSpan
import com.t1.android.utils.log.LLog

/**
 * Bolds each case-insensitive match, scanning left to right without overlap; e.g.
 * "banana".highlightAll("ana") bolds only 1..4, because the next search starts at 4 and finds no
 * further match.
 */
fun String.highlightAll(string: String): CharSequence {
    if (length == 0) return this

    // An empty pattern matches at every index with zero length, so the loop below would never
    // advance.
    if (string.isEmpty()) return this

    val spannableStringBuilder = SpannableStringBuilder(this)

    var index = indexOf(string, 0, ignoreCase = true)
    while (index >= 0) {
        spannableStringBuilder.applyBold(index, index + string.length)
        // Resuming at the end of the match keeps matches from overlapping and makes sure the scan
        // always moves forward.
        index = indexOf(string, index + string.length, true)
    }
    return spannableStringBuilder
}

/**
 * Splits the packed ARGB int into bytes; e.g. 0x80FF0000 gives a=128, r=255, g=0, b=0. The 0xFF
 * mask drops the sign bits that shr copies into the top byte.
 */
fun toColorRgba(color: Color): ColorRgba {
    val colorRgba = ColorRgba()
    colorRgba.a = (color.toArgb() shr 24 and 0xFF).toShort()
    colorRgba.r = (color.toArgb() shr 16 and 0xFF).toShort()
    colorRgba.g = (color.toArgb() shr 8 and 0xFF).toShort()
    colorRgba.b = (color.toArgb() and 0xFF).toShort()
    return colorRgba
}

/**
 * Inverse of toColorRgba: passes the stored components to Color.argb in alpha, red, green, blue
 * order.
 */
fun toArgbColor(color: ColorRgba): Int {
    return Color.argb(
        color.a.toInt(),
        color.r.toInt(),
        color.g.toInt(),
        color.b.toInt()
    )
}

/**
 * Stacks three spans on the same range: an underline, a blue foreground and a ClickableSpan that
 * runs onClickAction when the span is clicked.
 */
fun Editable.makeClickable(start: Int, end: Int, onClickAction: () -> Unit) {

    this.apply {
        this.applySpan(start, end, CustomUnderlineSpan())
        this.applySpan(start, end, ForegroundColorSpan(Color.BLUE))
        this.applySpan(
            start, end, object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClickAction()
                }
            }
        )
    }
}

fun Editable.applyStrikethrough(start: Int, end: Int) {
    applySpan(start, end, StrikethroughSpan())
}

fun Editable.applyBackground(start: Int, end: Int, backGroundColor: ColorRgba) {
    applySpan(start, end, BackgroundColorSpan(toArgbColor(backGroundColor)))
}

fun Editable.setBackground(newState: Boolean, start: Int, end: Int, color: ColorRgba) {
    if (newState) {
        applyBackground(start, end, color)
    } else {
        // The BLUE color is never compared, because removeSpans matches by class name only, so
        // every BackgroundColorSpan in the range is split out.
        removeSpans(start, end, BackgroundColorSpan(Color.BLUE))
    }
}

fun Editable.hasBackground(start: Int, end: Int): Boolean {
    return hasSpanMatching(start, end, BackgroundSpanFilter)
}

/**
 * Builds a fresh span of the same kind so that splitSpan can attach a separate piece on each side;
 * setting the original object again would move it instead. Other kinds, such as ClickableSpan or
 * URLSpan, return null, and applySpan skips them, so they are dropped instead of trimmed.
 */
fun copySpan(span: CharacterStyle): Any? {
    return when {
        // If StyleSpan - just copy span into a new span object
        span is StyleSpan && span.style == Typeface.BOLD -> StyleSpan(Typeface.BOLD)
        span is StyleSpan && span.style == Typeface.ITALIC -> StyleSpan(Typeface.ITALIC)
        // Any TypefaceSpan is rebuilt as monospace, whatever its original family; when
        // BuildVersion.supportsTypefaceSpan() is false, the result is null.
        span is TypefaceSpan && BuildVersion.supportsTypefaceSpan() -> TypefaceSpan(Typeface.MONOSPACE)
        span is StrikethroughSpan -> StrikethroughSpan()
        span is BackgroundColorSpan -> BackgroundColorSpan(span.backgroundColor)
        span is ForegroundColorSpan -> ForegroundColorSpan(span.foregroundColor)
        span is CustomUnderlineSpan -> CustomUnderlineSpan()
        else -> null
    }
}

/**
 * Takes the range removeStart..removeEnd out of span and keeps its parts outside that range. E.g.
 * a span over 2..10 with a removal of 4..6 becomes copies over 2..4 and 6..10; a span over 5..10
 * keeps only 6..10.
 */
fun Editable.splitSpan(span: CharacterStyle, removeStart: Int, removeEnd: Int) {
    val spanStart = getSpanStart(span)
    val spanEnd = getSpanEnd(span)

    // Two separate objects are needed because the both-sides case attaches two pieces.
    val firstCopy = copySpan(span)
    val secondCopy = copySpan(span)

    LLog.d("spanStart $spanStart start $removeStart spanEnd $spanEnd end $removeEnd")

    // The four conditions are exhaustive and mutually exclusive, so exactly one branch runs.
    when {
        // spanStart >= removeStart && spanEnd <= removeEnd - remove span entirely
        spanStart >= removeStart && spanEnd <= removeEnd ->
            removeSpan(span) // Just remove span entirely
        // spanStart < removeStart && spanEnd <= removeEnd - keep only the part before the range
        spanStart < removeStart && spanEnd <= removeEnd -> {
            removeSpan(span) // Remove original span first
            applySpan(spanStart, removeStart, firstCopy)
        }
        // spanStart >= removeStart && spanEnd > removeEnd - keep only the part after the range
        spanStart >= removeStart && spanEnd > removeEnd -> {
            removeSpan(span) // Remove original span first
            applySpan(removeEnd, spanEnd, secondCopy)
        }
        // spanStart < removeStart && spanEnd > removeEnd - keep the parts on both sides of the range
        spanStart < removeStart && spanEnd > removeEnd -> {
            removeSpan(span) // Remove original span first
            applySpan(spanStart, removeStart, firstCopy)
            applySpan(removeEnd, spanEnd, secondCopy)
        }
    }
}

/**
 * Splits matching spans out of removeStart..removeEnd. When specificSpan is null, every
 * CharacterStyle span found is split, whatever its kind.
 */
fun Editable.removeSpans(removeStart: Int, removeEnd: Int, specificSpan: CharacterStyle? = null) {
    val spanArray = this.getSpans(removeStart, removeEnd, CharacterStyle::class.java)
    LLog.d("Clear ${spanArray.size} spans from start: $removeStart to end: $removeEnd")
    if (spanArray.isEmpty()) return

    spanArray.forEach { span ->
        if (span is DynamicDrawableSpan) {
            return@forEach
        }
        if (specificSpan != null) {
            // Matching goes by simple class name, so colors and typeface families are ignored; for
            // two StyleSpans the styles must also agree, so clearing bold leaves italic in place.
            if (span.javaClass.simpleName == specificSpan.javaClass.simpleName && (span !is StyleSpan || specificSpan !is StyleSpan || span.style == specificSpan.style)) {
                splitSpan(span, removeStart, removeEnd)
            }
        } else {
            splitSpan(span, removeStart, removeEnd)
        }
    }
}

fun Editable.applyMonospace(start: Int, end: Int) {
    // remove any bold or italics applied on the text
    removeSpans(start, end, StyleSpan(Typeface.ITALIC))
    removeSpans(start, end, StyleSpan(Typeface.BOLD))
    applySpan(start, end, TypefaceSpan(Typeface.MONOSPACE))
}

/**
 * Existing bold spans are left in place, so repeated calls add overlapping bold spans over the
 * same text.
 */
fun Editable.applyBold(start: Int, end: Int) {

    // remove monospace formatting if it exists
    if (BuildVersion.supportsTypefaceSpan()) {
        removeSpans(start, end, TypefaceSpan(Typeface.MONOSPACE))
    }
    applySpan(start, end, StyleSpan(Typeface.BOLD))
}

fun Editable.applyItalic(start: Int, end: Int) {
    // remove monospace formatting if it exists
    if (BuildVersion.supportsTypefaceSpan()) {
        removeSpans(start, end, TypefaceSpan(Typeface.MONOSPACE))
    }
    applySpan(start, end, StyleSpan(Typeface.ITALIC))
}

/**
 * Removes each URLSpan that touches the range as a whole, without trimming it to start..end as
 * removeSpans would.
 */
fun SpannableString.removeUrlSpans(start: Int, end: Int) {
    val spans = getSpans(start, end, URLSpan::class.java)
    spans.forEach {
        removeSpan(it)
    }
}

fun Editable.applyUnderline(start: Int, end: Int) {
    applySpan(start, end, CustomUnderlineSpan())
}

fun Editable.applyForegroundColor(start: Int, end: Int, textColor: ColorRgba) {
    applySpan(start, end, ForegroundColorSpan(toArgbColor(textColor)))
}

/**
 * Like every set* toggle, true adds the style over start..end, and false splits matching spans out
 * of that range only, so text outside it keeps its style.
 */
fun Editable.setBold(newState: Boolean, start: Int, end: Int) {
    if (newState) {
        applyBold(start, end)
    } else {
        removeSpans(start, end, StyleSpan(Typeface.BOLD))
    }
}

fun Editable.setItalic(newState: Boolean, start: Int, end: Int) {
    if (newState) {
        applyItalic(start, end)
    } else {
        removeSpans(start, end, StyleSpan(Typeface.ITALIC))
    }
}

fun Editable.setMonospace(newState: Boolean, start: Int, end: Int) {
    if (newState) {
        applyMonospace(start, end)
    } else {
        removeSpans(start, end, TypefaceSpan(Typeface.MONOSPACE))
    }
}

fun Editable.setStrikethrough(newState: Boolean, start: Int, end: Int) {
    if (newState) {
        applyStrikethrough(start, end)
    } else {
        removeSpans(start, end, StrikethroughSpan())
    }
}

fun Editable.setUnderline(newState: Boolean, start: Int, end: Int) {
    if (newState) {
        applyUnderline(start, end)
    } else {
        removeSpans(start, end, CustomUnderlineSpan())
    }
}

fun Editable.setForegroundColor(newState: Boolean, start: Int, end: Int, color: ColorRgba) {
    if (newState) {
        applyForegroundColor(start, end, color)
    } else {
        // WHITE is never compared: every ForegroundColorSpan in the range is cleared, including
        // the blue one that makeClickable adds.
        removeSpans(start, end, ForegroundColorSpan(Color.WHITE))
    }
}

fun Editable.hasBold(start: Int, end: Int): Boolean {
    return hasSpanMatching(start, end, BoldSpanFilter)
}

fun Editable.hasItalic(start: Int, end: Int): Boolean {
    return hasSpanMatching(start, end, ItalicSpanFilter)
}

fun Editable.hasMonospace(start: Int, end: Int): Boolean {
    return hasSpanMatching(start, end, MonospaceSpanFilter)
}

fun Editable.hasStrikethrough(start: Int, end: Int): Boolean {
    return hasSpanMatching(start, end, StrikethroughSpanFilter)
}

fun Editable.hasUnderline(start: Int, end: Int): Boolean {
    return hasSpanMatching(start, end, UnderlineSpanFilter)
}

fun Editable.hasForegroundColor(start: Int, end: Int): Boolean {
    return hasSpanMatching(start, end, ForegroundSpanFilter)
}

/**
 * Returns true only if one span accepted by filter covers start..end by itself; e.g. bold over
 * 0..5 and 5..10, queried for 0..10, gives false even though every character is bold.
 */
fun Editable.hasSpanMatching(
    start: Int,
    end: Int,
    filter: (CharacterStyle) -> Boolean
): Boolean {
    val styleSpans = this.getSpans(start, end, CharacterStyle::class.java)
        .filter { filter(it) }

    // If we have no spans of this type - it means we definitely have no span on this
    // entire range
    if (styleSpans.isEmpty()) return false

    // Otherwise, we need to check each span and its start & end to see if the result
    // is true.
    styleSpans.forEach { span ->
        val spanStart = this.getSpanStart(span)
        val spanEnd = this.getSpanEnd(span)

        // If the span starts at or before the range's start and ends at or after the
        // range's end, the whole range is covered by it.
        if (spanStart <= start && spanEnd >= end) return true
    }

    return false
}

/**
 * A null span, as copySpan returns for kinds it can't rebuild, is skipped without any error.
 */
private fun Editable.applySpan(start: Int, end: Int, spanObject: Any?) {
    spanObject?.let { span ->
        LLog.d("Apply span with start = $start  end = $end"+ " ${span.javaClass.toString()}")
        // With exclusive-exclusive flags, text typed at either edge of the range does not take on
        // the style.
        this.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
