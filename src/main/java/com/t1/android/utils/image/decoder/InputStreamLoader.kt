package com.t1.android.utils.image.decoder

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

class InputStreamLoader : ModelLoader<InputStream, InputStream> {
    /**
     * The fetcher hands back the model stream itself, so once it is read or closed by cleanup or cancel,
     * the same model gives no fresh data.
     */
    override fun buildLoadData(
        inputStream: InputStream,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<InputStream> = ModelLoader.LoadData(ObjectKey(inputStream), InputStreamFetcher(inputStream))

    override fun handles(inputStream: InputStream): Boolean = true

    /**
     * The loader always passes a non-null stream, yet null is accepted and forwarded.
     */
    internal class InputStreamFetcher(
        private val stream: InputStream?,
    ) : DataFetcher<InputStream> {
        override fun getDataClass(): Class<InputStream> = InputStream::class.java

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
            // A null stream reaches callback.onDataReady as null, not as an error through callback.onLoadFailed.
            if (stream != null) {
                callback.onDataReady(stream)
            } else {
                callback.onDataReady(null)
            }
        }

        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    internal class InputStreamLoaderFactory : ModelLoaderFactory<InputStream, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<InputStream, InputStream> = InputStreamLoader()

        override fun teardown() {}
    }
}
