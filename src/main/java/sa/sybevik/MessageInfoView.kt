/*
 * Supplies the message and chat ids, and displays the loaded message info.
 */
package sa.sybevik

import sa.zalrazo.AppMessageInfo
import app.activity.PresenterView

interface MessageInfoView : PresenterView {
    fun getMessageLocalId(): Int
    fun getChatId(): Int
    fun showMessageInfo(messageInfo: AppMessageInfo)
}
