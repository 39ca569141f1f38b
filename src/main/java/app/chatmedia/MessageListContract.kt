/*
 * Gives ChatMessageListView a local name and adds no members; MessageListPresenter implements it.
 */
package app.chatmedia

import sa.norvira.ChatMessageListView

interface MessageListContract : ChatMessageListView {
}
