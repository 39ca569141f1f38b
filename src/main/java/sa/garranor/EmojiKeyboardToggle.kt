/*
 * Reloads sticker categories from ready packs just before showing the emoji popup, then toggles
 * it.
 */
@file:JvmName("EmojiKeyboardToggle")
package sa.garranor

import com.vanniktech.emoji.EmojiPopup
import sa.emoji.EmojiManager

fun EmojiPopup.toggleEmojiPanel() {
    if (!isShowing) {
        EmojiManager.updateStickers(StickerUtils.buildStickerPackList())
    }

    toggle()
}
