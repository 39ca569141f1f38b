package com.t1.android.utils.image.decoder

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import sa.lanbetec.MessageItem
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

class MessageStreamLoader : ModelLoader<MessageItem, InputStream> {
    override fun buildLoadData(
        message: MessageItem,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<InputStream> {
        // options.set changes the caller's options for this load before the fetcher is built.
        options.set(DownsampleStrategy.OPTION, DownsampleStrategy.FIT_CENTER)
        // Unlike the other loaders, ObjectKey gets msgLocalId rather than the whole model.
        return ModelLoader.LoadData(ObjectKey(message.msgLocalId), MessageStreamFetcher(message))
    }

    override fun handles(message: MessageItem): Boolean = true

    internal class MessageStreamFetcher(
        private val message: MessageItem,
    ) : DataFetcher<InputStream> {
        private var stream: InputStream? = null

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        /**
         * cleanup and cancel close the stream that loadData handed to the callback.
         */
        override fun cleanup() {
            stream?.close()
        }

        override fun cancel() {
            stream?.close()
        }

        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in InputStream>,
        ) {
            // A missing attachment and a null preview stream both pass null to callback.onDataReady.
            val attachment = message.attachmentInfo
            // openPreviewStream is called once and its result is passed to callback.onDataReady.
            stream = attachment?.openPreviewStream()
            if (stream != null) {
                callback.onDataReady(stream)
            } else {
                callback.onDataReady(null)
            }
        }

        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    internal class MessageStreamLoaderFactory : ModelLoaderFactory<MessageItem, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<MessageItem, InputStream> = MessageStreamLoader()

        override fun teardown() {}
    }
}
