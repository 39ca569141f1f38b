/*
 * Animals and nature category from three inclusive code point ranges, given as first-last pairs.
 */
package sa.ll;

import com.silarc.android.R;

/** Animals and nature. */
public final class SecondDefaultProvider extends DefaultProvider {
    public SecondDefaultProvider() {
        super(R.string.emoji_category_animals_nature, 0x1F330, 0x1F344, 0x1F400, 0x1F43F, 0x1F980, 0x1F9AE);
    }
}
