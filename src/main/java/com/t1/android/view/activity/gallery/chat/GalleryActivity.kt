/*
 * A gallery screen over ChatMessageListView that pages through every FragmentHost.FragmentType
 * value and injects its dependencies when views are prepared.
 */
package com.t1.android.view.activity.gallery.chat

import sa.norvira.ChatMessageListView
import app.text.FragmentHost
import app.media.GalleryActivity2

class GalleryActivity : GalleryActivity2<ChatMessageListView>() {


    override val pageItems: List<FragmentHost.FragmentType>
        get() = FragmentHost.FragmentType.values().toList()

    override fun prepareViews() {
        appComponent.inject(this)

    }
}
