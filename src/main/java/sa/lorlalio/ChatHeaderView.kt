package sa.lorlalio

import android.graphics.Bitmap

import app.activity.BasePresenter

/**
 * Presenter of the chat header
 */
interface ChatHeaderView : BasePresenter{
    /**
     * Refresh request for the chat header
     */
    fun refresh()

    /**
     * Set the avatars of the chat header
     */
    fun setAvatars(avatar : ByteArray?, thumbnail : ByteArray?)

    /**
     * Get the chat name in the chat view
     */
    fun getName() : String

    /**
     * Get a possible chat avatar to be shown in the chatview
     */
    fun getBitmap() : Bitmap?

    /**
     * Click on the chat header
     */
    fun onHeaderClick()
}
