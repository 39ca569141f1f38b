package sa.garranor

import com.vanniktech.emoji.a
import sa.emoji.EmojiManager

fun a.toggleEmojiPanel() {
    if (e()) {
        o(false)
    } else {
        // Rebuilt on each call taking this branch, picking up newly completed packs.
        EmojiManager.updateStickers(StickerUtils.buildStickerPackList())
        h()
        o(true)
    }

    n()
}
