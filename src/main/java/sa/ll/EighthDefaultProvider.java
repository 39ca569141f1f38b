/*
 * Flags built at construction, one per country code from Locale.getISOCountries, in that order.
 * Each letter is shifted from 'A' onto 0x1F1E6.
 */
package sa.ll;

import com.silarc.android.R;

import java.util.Locale;

import sa.emoji.Emoji;

/** Flags: one per ISO country, as its pair of regional indicator symbols. */
public final class EighthDefaultProvider extends DefaultProvider {
    public EighthDefaultProvider() {
        super(R.string.emoji_category_flags, flags());
    }

    private static Emoji[] flags() {
        String[] countries = Locale.getISOCountries();
        Emoji[] flags = new Emoji[countries.length];
        for (int i = 0; i < countries.length; i++) {
            // For "US", 'U'-'A' is 20 and 'S'-'A' is 18, giving 0x1F1E6+20 and 0x1F1E6+18.
            int[] codePoints = {0x1F1E6 + countries[i].charAt(0) - 'A', 0x1F1E6 + countries[i].charAt(1) - 'A'};
            flags[i] = new Emoji(codePoints, new String[0], -1, false);
        }
        return flags;
    }
}
