/*
 * Screen contract for file search: the presenter reads the search text from it and drives empty,
 * progress, per-type check and size/count summary state.
 */
package sa.prirotro

import sa.lanbetec.AttachmentItem
import app.activity.PresenterView
import sa.draberex.ChatType

interface SearchView2 : PresenterView {
    fun getSearchText():String?
    fun setEmptyVisible(show: Boolean)
    fun showAttachment(attachment: AttachmentItem)
    fun setProgressVisible(show: Boolean)
    fun setTypeChecked(type: ChatType, checked: Boolean)
    fun showFileSummary(size: String?, count: Int?)
}
