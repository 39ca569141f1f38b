/*
 * Builds the list of emoji categories handed out through ProviderSet: eight default providers,
 * followed by the caller's extra providers in their given order. The combined list is filled once
 * in the constructor. Later changes to baseProviders or extraProviders therefore do not show in
 * getProviders unless allProviders is updated as well.
 */
package sa.kl;

import java.util.ArrayList;
import java.util.List;

import sa.emoji.ProviderSet;
import sa.emoji.EmojiCategory;
import sa.ll.EighthDefaultProvider;
import sa.ll.FifthDefaultProvider;
import sa.ll.FirstDefaultProvider;
import sa.ll.FourthDefaultProvider;
import sa.ll.SecondDefaultProvider;
import sa.ll.SeventhDefaultProvider;
import sa.ll.SixthDefaultProvider;
import sa.ll.ThirdDefaultProvider;

public final class EmojiSourceChain implements ProviderSet {
    public final List<EmojiCategory> baseProviders = new ArrayList<>();
    public List<EmojiCategory> extraProviders = new ArrayList<>();
    public List<EmojiCategory> allProviders = new ArrayList<>();

    /**
     * The argument's elements are copied into this object's own list, so changes to the caller's
     * list afterwards do not affect this chain.
     */
    public EmojiSourceChain(List<EmojiCategory> extraProviders) {
        this.baseProviders.addAll(EmojiSourceChain.defaultProviders());

        this.extraProviders.clear();
        this.extraProviders.addAll(extraProviders);

        this.allProviders.clear();
        this.allProviders.addAll(this.baseProviders);
        this.allProviders.addAll(this.extraProviders);
    }

    /**
     * New provider instances are created on every call, so each chain gets its own objects, in the
     * order added here.
     */
    public static List<EmojiCategory> defaultProviders() {
        List<EmojiCategory> providers = new ArrayList<>();
        providers.add(new FirstDefaultProvider());
         providers.add(new SecondDefaultProvider());
         providers.add(new ThirdDefaultProvider());
        providers.add(new FourthDefaultProvider());
         providers.add(new FifthDefaultProvider());
        providers.add(new SixthDefaultProvider());
        providers.add(new SeventhDefaultProvider());
        providers.add(new EighthDefaultProvider());


        return providers;
    }

    @Override
    public List<EmojiCategory> getProviders() {
        // Callers receive the internal list itself, so any change they make to it alters this
        // chain.
        return allProviders;
    }
}
