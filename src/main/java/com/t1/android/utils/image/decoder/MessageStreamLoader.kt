package com.t1.android.utils.image.decoder

import sa.e8.o
import sa.e8.p
import sa.e8.s
import sa.lanbetec.MessageItem
import sa.t8.d
import sa.x7.h
import java.io.InputStream

class MessageStreamLoader : o<MessageItem, InputStream> {
    override fun b(
        message: MessageItem,
        width: Int,
        height: Int,
        options: h,
    ): o.a<InputStream> {
        // options.f changes the caller's options for this load before the fetcher is built.
        options.f(sa.h8.o.h, sa.h8.o.c)
        // Unlike the other loaders, d gets msgLocalId rather than the whole model.
        return o.a(d(message.msgLocalId), MessageStreamFetcher(message))
    }

    override fun a(message: MessageItem): Boolean = true

    internal class MessageStreamFetcher(
        private val message: MessageItem,
    ) : sa.y7.d<InputStream> {
        override fun a(): Class<InputStream> = InputStream::class.java

        /**
         * b and cancel call openPreviewStream again and close what that call returns.
         */
        override fun b() {
            val attachment = message.attachmentInfo
            attachment?.openPreviewStream()?.close()
        }

        override fun cancel() {
            val attachment = message.attachmentInfo
            attachment?.openPreviewStream()?.close()
        }

        override fun d(
            priority: sa.u7.c,
            callback: sa.y7.d.a<in InputStream>,
        ) {
            // A missing attachment and a null preview stream both pass null to callback.f.
            val attachment = message.attachmentInfo
            // openPreviewStream is called once for the null test and again for the value passed to
            // callback.f.
            if (attachment != null && attachment.openPreviewStream() != null) {
                callback.f(attachment.openPreviewStream())
            } else {
                callback.f(null)
            }
        }

        override fun e(): sa.x7.a = sa.x7.a.LOCAL
    }

    internal class MessageStreamLoaderFactory : p<MessageItem, InputStream> {
        override fun d(multiFactory: s): o<MessageItem, InputStream> = MessageStreamLoader()
    }
}
