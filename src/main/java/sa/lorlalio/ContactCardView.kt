package sa.lorlalio

import android.graphics.Bitmap

import app.activity.PresenterView
import sa.welvalia.AvatarSource

/**
 * View of the contact card view
 */
interface ContactCardView : PresenterView {
    /**
     * Set the name in the contact card view
     */
    fun setName(name: String?)

    /**
     * Get the title on the contact card view
     */
    fun getRemoteId(): String?

    /**
     * Set a bitmap and a avatar provider
     */
    fun setImage(bitmap: Bitmap?, provider: AvatarSource)
}
