package sa.emoji;

import java.util.List;

import sa.kl.EmojiSourceChain;

/**
 * Stand-in for the sticker fork's EmojiManager: installs a provider set into vanniktech's
 * EmojiManager (whose popups and text scanning read it); sticker packs join the default categories.
 */
public final class EmojiManager {
    private EmojiManager() {
    }

    public static void install(ProviderSet providerSet) {
        final List<EmojiCategory> categories = providerSet.getProviders();
        com.vanniktech.emoji.EmojiManager.install(() -> categories.toArray(new EmojiCategory[0]));
    }

    public static void updateStickers(List<EmojiCategory> stickerPacks) {
        install(new EmojiSourceChain(stickerPacks));
    }
}
