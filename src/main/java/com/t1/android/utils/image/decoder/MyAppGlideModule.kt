/*
 * Registers Glide components. An SVG path runs from InputStream through SVG to PictureDrawable,
 * and model loaders turn HubAvatar, MessageItem and plain InputStream models into InputStream data
 * for the decoders. registerComponents wires these into the Registry, and applyOptions leaves the
 * builder's defaults as they are.
 */
package com.t1.android.utils.image.decoder

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import sa.syrevio.HubAvatar
import sa.syrevio.PictureDecoder
import sa.syrevio.PictureDrawableTranscoder
import sa.lanbetec.MessageItem
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream

@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry,
    ) {
        // PictureDecoder takes InputStream to SVG and PictureDrawableTranscoder takes SVG to
        // PictureDrawable, so a stream can only end as a PictureDrawable when both are present.
        registry
            .register(SVG::class.java, PictureDrawable::class.java, PictureDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, PictureDecoder())
        // prepend puts each factory ahead of loaders already registered for the same model and
        // data classes, so Glide tries these first.
        registry.prepend(HubAvatar::class.java, InputStream::class.java, ByteArrayLoader.ByteArrayLoaderFactory())
        registry.prepend(MessageItem::class.java, InputStream::class.java, MessageStreamLoader.MessageStreamLoaderFactory())
        registry.prepend(InputStream::class.java, InputStream::class.java, InputStreamLoader.InputStreamLoaderFactory())
    }

    override fun applyOptions(
        context: Context,
        builder: GlideBuilder,
    ) {
        super.applyOptions(context, builder)
    }
}
