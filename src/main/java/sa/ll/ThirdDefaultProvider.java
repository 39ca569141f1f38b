/*
 * Food and drink category from two inclusive code point ranges, as first-last pairs.
 */
package sa.ll;

import com.silarc.android.R;

/** Food and drink. */
public final class ThirdDefaultProvider extends DefaultProvider {
    public ThirdDefaultProvider() {
        super(R.string.emoji_category_food_drink, 0x1F345, 0x1F37F, 0x1F950, 0x1F96F);
    }
}
