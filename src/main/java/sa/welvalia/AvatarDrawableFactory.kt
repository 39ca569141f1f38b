/*
 * Builds circular ChipIcon avatars showing initials and caches them in a lazily created shared
 * instance. The public create methods convert dp or sp values and pass them to getOrCreateAvatar,
 * which returns a cached icon or builds and stores a new one. Only the two color arrays registered
 * in init work as cache keys.
 */
package sa.welvalia

import android.graphics.Typeface
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import sa.beldelix.TextUtils2.getFirstGlyph
import sa.calnovan.sp
import java.util.Locale
import java.util.TreeMap

class AvatarDrawableFactory private constructor() {

    // Keyed by color set (array identity), then by size + font size, then by id + name.
    private val cache = hashMapOf<Array<Int>, TreeMap<Int, MutableMap<String, ChipIcon>>>()

    init {
        cache[Companion.whiteCometColors] = TreeMap()
        cache[Companion.sanMarinoWhiteColors] = TreeMap()
    }

    /**
     * Supplies the default font size, 14 converted through sp. The lazy defaultFontSize invokes it
     * once.
     */
    object DefaultFontSizeProvider : () -> Int {
        override fun invoke(): Int {
            return sp(14)
        }
    }

    fun createAvatar(id: String, name: String?, colors: Array<Int>, sizeDp: Int): ChipIcon {
        return createAvatarDefaultFont(id, name, colors, AndroidUtilities.dp(sizeDp))
    }

    fun createAvatarWithFontSize(id: String, name: String?, colors: Array<Int>, sizeDp: Int, fontSize: Int): ChipIcon {
        return getOrCreateAvatar(id, name, colors, AndroidUtilities.dp(sizeDp), sp(fontSize))
    }

    fun createAvatarDefaultFont(id: String, name: String?, colors: Array<Int>, size: Int): ChipIcon {
        return getOrCreateAvatar(id, name, colors, size, getDefaultFontSizeValue())
    }

    fun getOrCreateAvatar(id: String, name: String?, colors: Array<Int>, size: Int, fontSize: Int): ChipIcon {
        // Arrays hash by identity, so any array other than the two registered instances throws
        // here, even an equal copy.
        val colorMap: TreeMap<Int, MutableMap<String, ChipIcon>> = cache[colors]!!
        // Example: size 40 with font 14 and size 30 with font 24 both land in group 54.
        val key = size + fontSize
        // Within a group, the size is part of the entry key, so equal sums do not share an entry.
        val entryKey = "$size:" + id + name
        // On a hit, every caller with the same key gets the same ChipIcon instance back.
        if (colorMap[key] != null && colorMap[key]?.containsKey(entryKey) == true) {
            return colorMap[key]!![entryKey]!!
        }

        // Needs at least two colors: colors[1] is the text color, and colors[0] is passed to
        // withText along with the initials.
        val chipDrawable = ChipIcon.builder()
                .withDefaults()
                .width(size)
                .height(size)
                .textColor(colors[1])
                .typeface(robotoMedium)
                .textSize(fontSize)
                .build()
                .asCircle()
                .withText(getInitials(id, name), colors[0])

        // Adds the icon to the existing group, or starts the group with a mutable map so later
        // entries can join it.
        if (colorMap.containsKey(key)) {
            colorMap[key]!![entryKey] = chipDrawable
        } else {
            val innerMap = hashMapOf(Pair(entryKey, chipDrawable))
            colorMap[key] = innerMap
        }

        return chipDrawable
    }

    companion object {

        /**
         * Created on the first getOrCreateInstance call and reused after that.
         */
        private var instance: AvatarDrawableFactory? = null
        private val defaultFontSize: Int by lazy(DefaultFontSizeProvider)
        private val robotoMedium: Typeface? = ResourcesCompat.getFont(App.getInstance(), R.font.roboto_medium)

        /**
         * Example: id "ab12" with a null name gives "AB"; id "x" with name "x" gives "X"; an empty
         * id with no name gives "A"; any other name goes to nameInitials.
         */
        fun getInitials(id: String, name: String?): String {
            when {
                name.isNullOrEmpty() || name == id -> {
                    when {
                        id.isNotEmpty() -> {
                            return when {
                                (id.length == 1) -> id.uppercase(Locale.getDefault())
                                else -> id.substring(0, 2).uppercase(Locale.getDefault())
                            }
                        }
                        else -> {
                            return "A"
                        }
                    }
                }
                else -> {
                    return nameInitials(name)
                }
            }
        }

        // First glyph of the first two words; dashes, underscores and whitespace separate words.
        fun nameInitials(sentence: String): String {
            // Example: "mary-jo smith" splits into mary, jo and smith, so the result joins the
            // first glyphs of mary and jo.
            val name = sentence.replace(Regex("[-_\\s]"), " ").split(Regex("\\s+")).joinToString(" ").split(" ")
            return getFirstGlyph(name.getOrNull(0)) + getFirstGlyph(name.getOrNull(1))
        }

        @JvmStatic
        fun getInstance(): AvatarDrawableFactory = getOrCreateInstance()

        fun getOrCreateInstance(): AvatarDrawableFactory {
            if (instance == null) instance = AvatarDrawableFactory()

            return instance!!
        }

        @JvmStatic
        fun getDefaultColors(): Array<Int> = sanMarinoColors

        fun getDefaultFontSizeValue(): Int = defaultFontSize

        fun getWhiteColors(): Array<Int> = whiteCometColors

        /**
         * Returns the same array registered in init, so getDefaultColors results are valid cache
         * keys.
         */
        private val sanMarinoColors: Array<Int>
            get() = sanMarinoWhiteColors

        /**
         * Both color pairs are read from resources once, when the companion initializes.
         */
        private val whiteCometColors: Array<Int> = arrayOf(
                ContextCompat.getColor(App.getInstance(), R.color.colorWhite), ContextCompat.getColor(App.getInstance(), R.color.colorComet))

        private val sanMarinoWhiteColors: Array<Int> = arrayOf(
                ContextCompat.getColor(App.getInstance(), R.color.colorSanMarinoTwo), ContextCompat.getColor(App.getInstance(), R.color.colorWhite))
    }

}
