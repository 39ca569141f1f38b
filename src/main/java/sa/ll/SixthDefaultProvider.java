/*
 * Objects category from three inclusive code point ranges, given as first-last pairs.
 */
package sa.ll;

import com.silarc.android.R;

/** Objects. */
public final class SixthDefaultProvider extends DefaultProvider {
    public SixthDefaultProvider() {
        super(R.string.emoji_category_objects, 0x1F4A1, 0x1F4FF, 0x1F507, 0x1F53D, 0x1F56F, 0x1F5FA);
    }
}
