/*
 * Actions of a text viewer presenter: deleting or reading its message and text, opening a tapped
 * fragment, and loading a remote message.
 */
package sa.gartelix

import android.text.SpannedString
import sa.selnedor.TextFragmentInfo
import sa.lanbetec.MessageItem
import app.activity.BasePresenter

interface TextViewerContract : BasePresenter {
    fun deleteMessage(isLocalDelete: Boolean)
    val message: MessageItem?
	val text: SpannedString?
	fun openFragment(fragment: TextFragmentInfo)
    fun loadRemoteMessage(remoteId: String)
}
