/*
 * A gallery screen over MessageListContract that pages through every FragmentHost.FragmentType
 * value and injects its dependencies when views are prepared.
 */
package com.t1.android.view.activity.gallery.all

import app.text.FragmentHost
import app.media.GalleryActivity2
import app.chatmedia.MessageListContract

class MediaActivity : GalleryActivity2<MessageListContract>() {
    override val pageItems: List<FragmentHost.FragmentType>
        get() = FragmentHost.FragmentType.values().toList()

    override fun prepareViews() {
        appComponent.inject(this)
    }


}
