/*
 * View side of the chat filter screen, receiving grouped chat entries and the suggested filters to
 * display.
 */
package sa.midatec

import com.t1.android.logic.entity.data.ColorLetterFilter
import sa.bj.ChatListEntry
import app.activity.PresenterView

interface ChatFilterView : PresenterView {
    fun showChats(chats: List<ChatListEntry>)
    fun showFilters(filters: List<ColorLetterFilter>)
}
