package com.t1.android.logic.entity

/**
 * A chat as the chat picker hands it back, under the name the picker uses.
 */
typealias Chat = sa.lanbetec.HubConversation
