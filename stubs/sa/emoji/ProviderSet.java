package sa.emoji;

import java.util.List;

/** Stand-in for the sticker fork's EmojiProvider: the categories the emoji keyboard shows, in order. */
public interface ProviderSet {
    List<EmojiCategory> getProviders();
}
