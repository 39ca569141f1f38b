/*
 * Screen side of the text viewer: supplies the model, shows a message or text and a title, opens
 * contacts or reports unknown ones, and closes.
 */
package sa.gartelix

import android.text.SpannedString
import com.t1.android.model.TextViewerModel
import sa.lanbetec.MessageItem
import app.activity.PresenterView

interface TextViewerView : PresenterView {
    fun close()
    fun showText(text: SpannedString?)
    fun showUnknownContact(remoteId: String?)
    fun setTitle(text: String?)
    fun getModel(): TextViewerModel
    fun showMessage(message: MessageItem?)
    fun openContact(remoteId: String?)
}
