package sa.emoji;

import android.graphics.Bitmap;

/**
 * Stand-in for the sticker fork's emoji category: a vanniktech EmojiCategory whose emoji are its
 * children and whose name is its kind (a string resource), with a title and thumbnail for sticker
 * packs. A category that overrides nothing has no children and no image.
 */
public interface EmojiCategory extends com.vanniktech.emoji.emoji.EmojiCategory {
    default int getKind() {
        return 0;
    }

    default boolean isExpandable() {
        return false;
    }

    default Emoji[] getChildren() {
        return new Emoji[0];
    }

    default Bitmap getThumbnail() {
        return null;
    }

    default String getTitle() {
        return null;
    }

    @Override
    default int getIcon() {
        return 0;
    }

    @Override
    default Emoji[] getEmojis() {
        return getChildren();
    }

    @Override
    default int getCategoryName() {
        return getKind();
    }
}
