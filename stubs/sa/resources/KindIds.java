package sa.resources;

import com.silarc.android.R;

/** Stand-in for the sticker fork's category kinds: the string resource naming a category. */
public final class KindIds {
    public static final int categoryKind = R.string.emoji_category_stickers;
}
