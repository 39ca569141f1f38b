package app.chats

/**
 * What a page of chats asks of its presenter is app.chatlist.ChatListActions; this is the name
 * ScreenFactory returns it as.
 */
typealias ChatsPresenter = app.chatlist.ChatListActions
