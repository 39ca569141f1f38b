/*
 * Activities category from three inclusive code point ranges; the first pair spans two values.
 */
package sa.ll;

import com.silarc.android.R;

/** Activities. */
public final class FourthDefaultProvider extends DefaultProvider {
    public FourthDefaultProvider() {
        super(R.string.emoji_category_activities, 0x26BD, 0x26BE, 0x1F380, 0x1F3CA, 0x1F93A, 0x1F94F);
    }
}
