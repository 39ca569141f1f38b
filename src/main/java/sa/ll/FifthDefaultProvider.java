/*
 * Travel and places category from three inclusive code point ranges, given as first-last pairs.
 */
package sa.ll;

import com.silarc.android.R;

/** Travel and places. */
public final class FifthDefaultProvider extends DefaultProvider {
    public FifthDefaultProvider() {
        super(R.string.emoji_category_travel_places, 0x1F3D4, 0x1F3DF, 0x1F680, 0x1F6C5, 0x1F6E0, 0x1F6FA);
    }
}
