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
import sa.o8.a
import sa.u7.e
import sa.w8.c
import java.io.InputStream

@GlideModule
class MyAppGlideModule : a() {
    override fun a(
        context: Context,
        glide: Glide,
        registry: e,
    ) {
        // PictureDecoder takes InputStream to c and PictureDrawableTranscoder takes c to
        // PictureDrawable, so a stream can only end as a PictureDrawable when both are present.
        registry
            .r(c::class.java, PictureDrawable::class.java, PictureDrawableTranscoder())
            .b(InputStream::class.java, c::class.java, PictureDecoder())
        // HubAvatar, MessageItem and InputStream models each get InputStream output from their own
        // factory.
        registry.o(HubAvatar::class.java, InputStream::class.java, ByteArrayLoader.ByteArrayLoaderFactory())
        registry.o(MessageItem::class.java, InputStream::class.java, MessageStreamLoader.MessageStreamLoaderFactory())
        // Pairing InputStream with itself lets a stream already in hand be passed straight in as
        // the model.
        registry.o(InputStream::class.java, InputStream::class.java, InputStreamLoader.InputStreamLoaderFactory())
    }

    override fun b(
        context: Context,
        builder: GlideBuilder,
    ) {
        // Only defers to the superclass; no builder setting is changed here.
        super.b(context, builder)
    }
}
