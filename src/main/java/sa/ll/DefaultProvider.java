/*
 * Builds an emoji category's list once, at construction, and serves it with its kind and a shared
 * icon. The list comes either from expanding inclusive code point ranges or from a ready array.
 */
package sa.ll;

import java.util.ArrayList;
import java.util.List;

import sa.emoji.Emoji;
import sa.emoji.EmojiCategory;
import sa.resources.IconIds;

/**
 * A built-in emoji category: the defined code points of its Unicode ranges (pairs of first and
 * last), each drawn from the system font.
 */
public abstract class DefaultProvider implements EmojiCategory {
    public final int kind;
    public final Emoji[] emojis;

    /**
     * Ranges come as first-last pairs, both ends included. A trailing unpaired value is skipped by
     * the loop test. Only code points the runtime's Character.isDefined accepts are kept.
     */
    public DefaultProvider(int kind, int... ranges) {
        this.kind = kind;
        List<Emoji> list = new ArrayList<>();
        for (int i = 0; i + 1 < ranges.length; i += 2) {
            for (int codePoint = ranges[i]; codePoint <= ranges[i + 1]; codePoint++) {
                if (Character.isDefined(codePoint)) {
                    list.add(new Emoji(codePoint, new String[0], -1, false));
                }
            }
        }
        this.emojis = list.toArray(new Emoji[0]);
    }

    /**
     * Stores the given array itself, so later changes to it show through getChildren.
     */
    public DefaultProvider(int kind, Emoji[] emojis) {
        this.kind = kind;
        this.emojis = emojis;
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public Emoji[] getChildren() {
        return emojis;
    }

    @Override
    public int getIcon() {
        return IconIds.categoryIcon;
    }
}
