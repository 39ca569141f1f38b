package core.suggestion

import android.graphics.Bitmap
import com.silarc.android.R
import sa.miratra.getAppString
import sa.welvalia.AvatarSource

/**
 * One row of the mention suggestions: the "@" handle as subtitle, the display name as title, the
 * avatar picture, and the source the text avatar is drawn from when there is no picture.
 */
data class RecipientSuggestion(
    val subtitle: String?,
    val title: String?,
    val url: Bitmap?,
    val name: AvatarSource?
) {
    companion object {
        /** The row put above the recipients: a mention of every member. */
        @JvmStatic
        fun createDefault() = RecipientSuggestion("@all", getAppString(R.string.suggestion_all_members), null, null)
    }
}
