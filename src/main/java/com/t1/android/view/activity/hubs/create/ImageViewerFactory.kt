/*
 * A no-argument function object that returns a new ImageViewer on each call.
 */
package com.t1.android.view.activity.hubs.create

import com.t1.android.view.photoviewer.ImageViewer
import kotlin.jvm.internal.Lambda

internal object ImageViewerFactory : Lambda<ImageViewer>(0), Function0<ImageViewer> {
    override operator fun invoke(): ImageViewer {
        return ImageViewer()
    }
}
