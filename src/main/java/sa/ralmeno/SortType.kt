package sa.ralmeno

import androidx.annotation.StringRes
import com.silarc.android.R
import app.dialogs.HasItemTitle

/**
 * Sort orders of the global search, in the order the sort dialog lists them. The position is the
 * value stored as SearchModel.searchOrder (0 is the default order, by time, newest first).
 */
enum class SortType(@StringRes override val itemTitle: Int) : HasItemTitle {
    DEFAULT(R.string.search_sort_default),
    NEWEST_FIRST(R.string.search_sort_newest),
    OLDEST_FIRST(R.string.search_sort_oldest),
    TEXT_A_Z(R.string.search_sort_text_asc),
    TEXT_Z_A(R.string.search_sort_text_desc);

    class Lookup {
        /**
         * An unknown value gives the default order, as the search itself does.
         */
        fun fromValue(value: Int): SortType = entries.getOrElse(value) { DEFAULT }
    }

    companion object {
        @JvmField
        val lookup = Lookup()
    }
}
