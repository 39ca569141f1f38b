package com.t1.android.view.activity.messaging

import android.net.Uri
import sa.ag.SourceSelection

/**
 * What the chat screen's child fragments (the attach panel) ask of the screen presenter on top of
 * MessagingView.
 */
interface MessagingScreen : MessagingView {

    enum class UriAction {
        SEND,
        EDIT
    }

    /**
     * SEND sends the uri as it is; EDIT opens the image or video editor on it first.
     */
    fun editUri(uri: Uri, action: UriAction)

    /**
     * The attach panel's current selection; sent with the next press of send.
     */
    fun updateSelection(selectedList: List<SourceSelection>)
}
