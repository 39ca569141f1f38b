package sa.kl;

import java.util.ArrayList;
import java.util.List;

import sa.hl.ProviderSet;
import sa.jl.EmojiProvider;
import sa.ll.EighthDefaultProvider;
import sa.ll.FifthDefaultProvider;
import sa.ll.FirstDefaultProvider;
import sa.ll.FourthDefaultProvider;
import sa.ll.SecondDefaultProvider;
import sa.ll.SeventhDefaultProvider;
import sa.ll.SixthDefaultProvider;
import sa.ll.ThirdDefaultProvider;

public final class EmojiSourceChain implements ProviderSet {
    public final List<EmojiProvider> baseProviders = new ArrayList<>();
    public List<EmojiProvider> extraProviders = new ArrayList<>();
    public List<EmojiProvider> allProviders = new ArrayList<>();

    /**
     * The passed list is copied, so later changes to it do not reach this chain, and passing null
     * throws from addAll. Default providers always come before the extra ones.
     */
    public EmojiSourceChain(List<EmojiProvider> extraProviders) {
        this.baseProviders.addAll(EmojiSourceChain.defaultProviders());

        this.extraProviders.clear();
        this.extraProviders.addAll(extraProviders);

        this.allProviders.clear();
        this.allProviders.addAll(this.baseProviders);
        this.allProviders.addAll(this.extraProviders);
    }

    public static List<EmojiProvider> defaultProviders() {
        List<EmojiProvider> providers = new ArrayList<>();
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

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this chain.
     */
    @Override
    public List<EmojiProvider> getProviders() {
        return allProviders;
    }
}
