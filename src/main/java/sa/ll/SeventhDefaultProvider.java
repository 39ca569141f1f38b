/*
 * Symbols category from four inclusive code point ranges, passed to the superclass as first-last
 * pairs.
 */
package sa.ll;

import com.silarc.android.R;

/** Symbols. */
public final class SeventhDefaultProvider extends DefaultProvider {
    public SeventhDefaultProvider() {
        super(R.string.emoji_category_symbols, 0x2648, 0x2653, 0x2763, 0x2764, 0x1F493, 0x1F49F, 0x1F500, 0x1F506);
    }
}
