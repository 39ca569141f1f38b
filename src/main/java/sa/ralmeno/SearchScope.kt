/*
 * Mutable search filter with query text and flags for contacts, chats and conferences; isAll and
 * isNone recompute from all three flags on each read.
 */
package sa.ralmeno

class SearchScope(
    var text:String = "",
    var contacts:Boolean = false,
    var chats:Boolean = false,
    var conference: Boolean = false,
) {
    val isAll get() = contacts && chats && conference
    val isNone get() = !contacts && !chats && !conference

    fun showContacts(show: Boolean) {
        contacts = show
    }

    fun showChats(show: Boolean) {
        chats = show
    }

    fun showConferences(show: Boolean) {
        conference = show
    }

    fun setQuery(query: String) {
        text = query
    }
}
