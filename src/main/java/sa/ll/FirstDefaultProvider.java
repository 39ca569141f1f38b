/*
 * Smileys and people category from four inclusive code point ranges, passed as first-last pairs.
 */
package sa.ll;

import com.silarc.android.R;

/** Smileys and people. */
public final class FirstDefaultProvider extends DefaultProvider {
    public FirstDefaultProvider() {
        super(R.string.emoji_category_smileys_people, 0x1F600, 0x1F64F, 0x1F910, 0x1F92F, 0x1F970, 0x1F97A, 0x1F9D0, 0x1F9DF);
    }
}
