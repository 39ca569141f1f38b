/*
 * Turns the favourite sticker packs into emoji categories for the emoji keyboard. Packs not yet
 * FullReady are sent to be fetched, off the calling thread when run through fetchStickersAsync.
 * Only FullReady packs become categories in buildStickerPackList. Each sticker gets a numeric code
 * made from a per-pack base from codepointForPack plus its position in the pack. The rest are
 * small helpers: installing an empty source chain, warning on ignored stickers and detecting text
 * that is a single emoji.
 */
package sa.garranor

import android.graphics.Bitmap
import android.text.TextUtils
import com.app.core.generated.StickerPack
import com.app.core.generated.StickerPackState
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.io.InputStream
import sa.emoji.EmojiManager
import com.vanniktech.emoji.EmojiUtils
import sa.emoji.Emoji
import sa.emoji.EmojiCategory
import sa.kl.EmojiSourceChain
import sa.zalvovel.FeedItem
import sa.zalvovel.ItemPreview
import sa.zalvovel.StreamSource
import sa.selviro.BitmapDecoder
import shared.core.Toaster
import sa.miratra.runOnBackground

object StickerUtils {

    fun fetchStickersAsync() {
        runOnBackground { this.fetchIncompleteStickerPacks() }
    }

    /**
     * Each favourite is cast to StickerPack; any exception, a failed cast included, is logged and
     * ends the loop.
     */
    @JvmStatic
    fun fetchIncompleteStickerPacks() {
        try {
            val favorites = App.getConfig().getRepository().getFaveManager().getFave().wait_result_data()
            val iterator = favorites.iterator()
            while (iterator.hasNext()) {
                val stickerPack = iterator.next() as StickerPack
                if (stickerPack.getState() !== StickerPackState.FullReady) {
                    App.getConfig().getRepository().getFaveManager().markFaveAndFetch(stickerPack)
                }
            }
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    @JvmStatic
    fun buildStickerPackList(): List<EmojiCategory> {
        val feeds = ArrayList<EmojiCategory>()
        val favorites = App.getConfig().getRepository().getFaveManager().getFave().wait_result_data()
        val list = ArrayList<StickerPack>()
        val iterator = favorites.iterator()
        while (iterator.hasNext()) {
            val stickerPack = iterator.next() as StickerPack
            // Packs still loading are left out.
            if (stickerPack.getState() === StickerPackState.FullReady) {
                list.add(stickerPack)
            }
        }

        for (stickerPack in list) {
            val packName = stickerPack.getName()
            // Base for the pack; its stickers take base+1, base+2 and so on in list order.
            val baseCodepoint = this.codepointForPack(packName)
            LLog.d("stickerPack = " + stickerPack.getName() + " = " + baseCodepoint)
            val emojies = ArrayList<Emoji>()
            // One thumbnail per pack, decoded from the first sticker's preview and shared by the
            // whole category.
            val tap = BitmapDecoder.decodeStream(stickerPack.getStickers().get(0).getPreview().getInputStream())
            var i = 0
            for (sticker in stickerPack.getStickers()) {
                i = i + 1
                // A val copy, so each anonymous source keeps its own number even though i keeps
                // changing.
                val codepoint = baseCodepoint + i
                // getSize carries the sticker code, getType the pack name, and isSelected is true
                // for JSON content.
                val stream = object : StreamSource {
                    override fun getName(): String {
                        return sticker.getName()
                    }

                    override fun openStream(): InputStream {
                        return sticker.getContent().getInputStream()
                    }

                    override fun getType(): String {
                        return sticker.getPackName()
                    }

                    override fun isSelected(): Boolean {
                        return sticker.getContent().getMimeType() == "application/json"
                    }

                    override fun getSize(): Int {
                        return codepoint
                    }
                }
                emojies.add(Emoji(stream))
            }

            feeds.add(FeedItem(emojies, object : ItemPreview {
                override fun getLabel(): String {
                    return stickerPack.getName()
                }

                override fun getThumbnail(): Bitmap? {
                    return tap
                }
            }))
        }

        return feeds
    }

    @JvmStatic
    fun publishEmptyStickers() {
        EmojiManager.install(EmojiSourceChain(ArrayList()))
    }

    /**
     * The argument must be an sa.emoji.Emoji; any other type fails the cast.
     */
    @JvmStatic
    fun warnIgnoredSticker(emoji: com.vanniktech.emoji.emoji.Emoji) {
        if ((emoji as Emoji).isIgnored) {
            Toaster.showToast(R.string.sticker_ignore_warning)
        }
    }

    /**
     * Known pack names map to fixed bases; any other name uses its first char code times its
     * length plus 44000, so Ab gives 65*2+44000 = 44130. An empty name throws at name[0].
     */
    fun codepointForPack(name: String): Int {
        when (name) {
            "RobinBird" -> return 43968
            "FriendlyHyena" -> return 19968
            "MariaDelCarmen" -> return 42128
            "Manool" -> return 43488
            "EdwardSnowden" -> return 10176
            "SarcasticPolarBear" -> return 43360
            "MrLittlePrince" -> return 12289
            "KamikazeCat" -> return 11008
            "FieryBob" -> return 43232
            "MissHepburn" -> return 19904
            "MiladyNoir" -> return 42192
            "CooperthePlatypus" -> return 11392
            "SalchichaDog" -> return 12549
            "Snowman" -> return 43392
            "MemesWithCats" -> return 9632
            "Santa2019" -> return 10496
            "ElPablo" -> return 11360
            "TheCoffeeCup" -> return 42240
            "WolfComrade" -> return 42784
            "FunkyGoose" -> return 10624
            "AnimatedEmojies" -> return 11904
            "HotCherry" -> return 12736
            "QueenElizabethII" -> return 12593
            "Animals" -> return 12352
            "HappyHippos" -> return 11264
            "UtyaDuck" -> return 40960
            "TedTheBear" -> return 12448
            "JonnyCapybara" -> return 43072
            "Velociraptor" -> return 43888
            "corrections" -> return 9312
            "GreatMindsColor" -> return 44032
            "CheGevara" -> return 42752
            "HomeElectronics" -> return 9600
            "WolfAlpha" -> return 10752
            "Red_Squirrel" -> return 9984
            else -> return name[0].hashCode() * name.length + 44000
        }
    }

    /**
     * Only lengths 2 to 9 are checked, so a one-char emoji returns false, while an emoji outside
     * the BMP, two UTF-16 units long, passes the length check. The text must then be exactly one
     * emoji with nothing else.
     */
    fun isSingleEmoji(text: CharSequence): Boolean {
        val len = text.length
        if (len >= 2 && len < 10) {
            val emojis = EmojiUtils.emojis(text)
            return emojis.size == 1 && TextUtils.equals(emojis[0].emoji.unicode, text.toString())
        }
        return false
    }
}
