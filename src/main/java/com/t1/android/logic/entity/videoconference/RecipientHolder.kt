package com.t1.android.logic.entity.videoconference

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.app.core.generated.Recipient

/**
 * One recipient chip of a videoconference form: the core recipient with the name and avatar the
 * chip shows, both read from the core on each access.
 */
class RecipientHolder(val recipient: Recipient) {
    val name: String?
        get() = recipient.get_display_name()

    /**
     * The thumbnail, or null when the recipient has no picture.
     */
    val avatar: Bitmap?
        get() = recipient.get_avatar_thumbnail()?.takeIf { it.isNotEmpty() }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
