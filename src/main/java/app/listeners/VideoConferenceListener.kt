/*
 * Callbacks of a videoconference row: onItemClick and onDeleteClick take the local int id, and the
 * other row actions take the remote string id.
 */
package app.listeners

/**
 * The actions of a videoconference row.
 */
interface VideoConferenceListener {
    fun onItemClick(localId: Int)
    fun onCalendarsClick(remoteId: String)
    fun onDeleteClick(localId: Int, title: String)
    fun onChatClick(remoteId: String)
    fun onCreateNewConfClick(userIds: List<String>)
    fun onSettingsClick(remoteId: String)
    fun onToConferenceClick(remoteId: String)
    fun onCopyLinkClick(remoteId: String)
}
