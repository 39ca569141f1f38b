package com.t1.android.logic.entity.data

import sa.lanbetec.HubConversation
import sa.lanbetec.PeerItem

// CustomFilter.matches for the two kinds of list item. Kept beside CustomFilter as extensions so
// that CustomFilter itself compiles before HubConversation and PeerItem do.

/**
 * A NAME filter passes names that start with its text in any case (so a letter picks the names
 * under it); an empty text passes everything.
 */
private fun CustomFilter.matchesName(name: String?): Boolean {
    val text = text
    return text.isNullOrEmpty() || (name != null && name.regionMatches(0, text, 0, text.length, ignoreCase = true))
}

/**
 * A contact passes a NAME filter by its display name, a COLOR filter when it has that color;
 * contacts carry no tags, so only an empty TAG filter passes them.
 */
fun CustomFilter.matches(contact: PeerItem): Boolean = when (mode) {
    CustomFilter.Mode.NAME -> matchesName(contact.displayName)
    CustomFilter.Mode.COLOR -> contact.color == color
    CustomFilter.Mode.TAG -> tags.isEmpty()
    else -> true
}

/**
 * A chat passes a NAME filter by its name, a COLOR filter when it is a private chat whose contact
 * has that color; chats carry no tags, so only an empty TAG filter passes them.
 */
fun CustomFilter.matches(chat: HubConversation): Boolean = when (mode) {
    CustomFilter.Mode.NAME -> matchesName(chat.displayName)
    CustomFilter.Mode.COLOR -> chat.isPrivate() && chat.peer?.color == color
    CustomFilter.Mode.TAG -> tags.isEmpty()
    else -> true
}
