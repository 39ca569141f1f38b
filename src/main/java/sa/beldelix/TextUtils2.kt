/*
 * Text helpers for byte sizes, log messages, first glyphs, blank checks, plural count labels,
 * UTF-32 encoding, and spans that color or restyle a substring. The size functions share sizeUnits
 * and decimalFormat, and pick the unit as the whole part of the base-1024 logarithm of the size.
 * The colorized and font variants all build on colorize.
 */
package sa.beldelix

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.log10
import kotlin.math.pow

object TextUtils2 {
    /**
     * Indexed by the power of 1024, so sizes must stay below 1024^5 bytes.
     */
    @JvmField
    val sizeUnits = arrayOf("B", "KB", "MB", "GB", "TB")
    @JvmField
    val decimalFormat = DecimalFormat("#,##0.#")
    @JvmField
    val trailingDigits: Pattern = Pattern.compile("\\d+$")

    @JvmField
    var utf32: Charset = if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
        Charset.forName("UTF-32BE")
    } else {
        Charset.forName("UTF-32LE")
    }

    @JvmStatic
    fun equalsText(left: CharSequence?, right: CharSequence?): Boolean = left == right

    /**
     * Returns string with file size in selected quantity bytes KB/ MB/ GB/ TB
     */
    @JvmStatic
    fun formatBytesInt(size: Int): String {
        return formatBytes(size.toLong())
    }

    @JvmStatic
    fun formatBytes(size: Long): String {
        if (size <= 0) return "0"
        // For 1536, log10(1536)/log10(1024) is about 1.06, which gives group 1 and the text "1.5
        // KB". For 1023, it gives group 0 and "1,023 B".
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return decimalFormat.format(size / 1024.0.pow(digitGroups.toDouble())) +
                "\u00a0" + sizeUnits[digitGroups]
    }

    @JvmStatic
    fun formatLog(tag: String?, throwable: Throwable?, format: String?, vararg args: Any?): String {
        val stringWriter = StringWriter()
        return PrintWriter(stringWriter).use { writer ->
            if (tag != null && tag.isNotEmpty())
                writer.format("[%s] ", tag)
            // With no args or no format, the text is appended literally, so % signs are not
            // interpreted. A null format appends "null".
            if (args.isEmpty() || format == null || format.isEmpty())
                writer.append(format)
            else
                writer.format(format, *args)
            if (throwable != null) {
                writer.println()
                throwable.printStackTrace(writer)
            }
            stringWriter.toString()
        }
    }

    @JvmStatic
    fun getFirstGlyph(value: String?): String {
        if (value.isNullOrEmpty()) {
            return ""
        }
        // A surrogate start keeps code points whole. A leading regional indicator is returned
        // together with the next code point, whatever that is. Otherwise a single code point is
        // returned. Plain characters are uppercased, so "anna" gives "A".
        return if (Character.isHighSurrogate(value[0])) {
            // A pair of regional indicator symbols (a flag) is kept together
            when (val cp = Character.codePointAt(value, 0)) {
                in 0x1f1e6..0x1f1ff -> if (value.codePointCount(0, value.length) < 2) StringBuilder().appendCodePoint(cp).toString() else StringBuilder().appendCodePoint(value.codePointAt(value.offsetByCodePoints(0, 0)))
                    .appendCodePoint(value.codePointAt(value.offsetByCodePoints(0, 1))).toString()

                else -> StringBuilder().appendCodePoint(value.codePointAt(value.offsetByCodePoints(0, 0))).toString()
            }
        } else {
            value.substring(0, 1).uppercase(Locale.getDefault())
        }
    }

    /**
     * Appends the plural form of the label that matches the given count.
     */
    @JvmStatic
    fun formatCountLabel(count: Int): String {
        val resources = App.getInstance().resources
        // Only the listed counts get pt1 or pt2. For example, 21 gives pt1 and 23 gives pt2, while
        // 25, 61 or 101 all give pt3.
        val tnString = when (count) {
            1, 21, 31, 41, 51 -> resources.getString(R.string.pt1)
            2, 3, 4, 22, 23, 24, 32, 33, 34, 42, 43, 44, 52, 53, 54 -> resources.getString(R.string.pt2)
            else -> resources.getString(R.string.pt3)
        }
        return "$count $tnString"
    }

    val isSpanish: Boolean
        get() = Locale.getDefault().language.equals("es", ignoreCase = true)

    val isRussian: Boolean
        get() = Locale.getDefault().language.equals("ru", ignoreCase = true)

    /**
     * Null and empty strings are blank.
     * String with all chars <= (int)' ' (equal to '\u0020' space char) is whitespace
     */
    @JvmStatic
    fun isBlank(string: String?): Boolean {
        if (string == null) {
            return true
        }

        // Trims characters at or below space from both ends, like String.trim, and then tests
        // whether anything is left. "" and "  " leave an empty range, so they count as blank. " a
        // " stops at 'a' and is not blank.
        var startIndex = 0
        var endIndex = string.length - 1
        var startFound = false

        while (startIndex <= endIndex) {
            val index = if (!startFound) startIndex else endIndex
            val match = string[index] <= ' '

            if (!startFound) {
                if (!match) startFound = true else startIndex++
            } else {
                if (!match) break else endIndex--
            }
        }

        return string.subSequence(startIndex, endIndex + 1).toString().isEmpty()
    }

    /**
     * @see isBlank
     */
    @JvmStatic
    fun isNotBlank(string: String?): Boolean {
        return !isBlank(string)
    }

    @JvmStatic
    fun startsWithDigit(text: String?): Boolean =
        text?.let { it.isNotEmpty() } == true && Character.isDigit(text[0])

    @JvmStatic
    fun toUtf32Bytes(string: String?): ByteArray {
        // An empty input and a failed encoding both return an empty array.
        if (string.isNullOrEmpty())
            return ByteArray(0)
        try {
            return string.toByteArray(utf32)
        } catch (ex: Exception) {
            LLog.e(ex)
        }
        return ByteArray(0)
    }

    /**
     * Extract digits at the end of the given string and parse them to an integer.
     */
    @JvmStatic
    fun parseTrailingInt(string: String): Int {
        // For example, "item42" gives 42 and "abc" gives 0. A digit run too long for an Int throws
        // NumberFormatException, which is logged, and 0 is returned.
        val matcher = trailingDigits.matcher(string)
        if (matcher.find()) {
            val digits = matcher.group(0)
            if (digits != null) {
                try {
                    return digits.toInt()
                } catch (ex: Exception) {
                    LLog.e(ex)
                }
            }
        }
        return 0
    }

    /**
     * Returns n-th non empty string from list
     */
    @JvmStatic
    fun getNthNonEmpty(strings: List<String?>, index: Int): String? {
        if (strings.isEmpty())
            return null
        var i = 0
        // Only non-null, non-empty entries are counted. For ["", "a", null, "b"], index 1 returns
        // "b". An index past the last counted entry returns null.
        for (str in strings) {
            if (!str.isNullOrEmpty()) {
                if (i == index)
                    return str
                i++
            }
        }
        return null
    }

    @JvmStatic
    fun startsWithCyrillic(text: String?): Boolean =
        text?.let { it.isNotEmpty() } == true && Character.UnicodeBlock.of(text[0]) == Character.UnicodeBlock.CYRILLIC

    fun colorize(spannable: SpannableString, forColor: String, color: Int): SpannableString {
        // color is a color resource id resolved through the application. The span marks only the
        // first occurrence and is added to the same object that is returned.
        val start = spannable.indexOf(forColor)
        val end = start + forColor.length
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }


    fun colorizeWithFont(spannable: SpannableString, forColor: String, color: Int, font: Int): SpannableString {
        colorize(spannable, forColor, color)
        val start = spannable.indexOf(forColor)
        val end = start + forColor.length
        spannable.setSpan(TypefaceSpan2(ResourcesCompat.getFont(App.getInstance(), font)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun colorizedString(text: String, forColor: String, color: Int): SpannableString {
        return colorize(SpannableString.valueOf(text), forColor, color)
    }

    fun colorizedStringWithFont(text: String, forColor: String, color: Int, font: Int): SpannableString {
        return colorizeWithFont(SpannableString.valueOf(text), forColor, color, font)
    }

        fun getSizeUnit(size: Long): String {
        // Gives the unit formatBytes would append, or an empty string for sizes of zero or less.
        // formatValue gives the matching number.
        if (size <= 0) return ""
        return sizeUnits[(log10(size.toDouble()) / log10(1024.0)).toInt()]
    }

    fun formatValue(size: Long): String {
        if (size <= 0) return "0"
        val value = size.toDouble()
        val digitGroups = (log10(value) / log10(1024.0)).toInt()
        return decimalFormat.format(size / 1024.0.pow(digitGroups.toDouble()))
    }
}
