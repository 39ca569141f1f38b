package app.chats

/**
 * app.chatlist.ChatListPresenterImpl serves the pages of chats; this is the name ScreenFactory
 * builds it by.
 */
typealias ChatsPresenterImpl = app.chatlist.ChatListPresenterImpl
