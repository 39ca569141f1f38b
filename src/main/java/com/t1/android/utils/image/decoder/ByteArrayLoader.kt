/*
 * Lets Glide load a HubAvatar by wrapping its avatar byte array in a ByteArrayInputStream for the
 * decoders after it to read. ByteArrayLoaderFactory builds the loader, buildLoadData pairs a cache
 * key with a new fetcher for each request, and the fetcher passes its stream to the callback in
 * loadData.
 */
package com.t1.android.utils.image.decoder

import sa.syrevio.HubAvatar
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.ByteArrayInputStream
import java.io.InputStream

class ByteArrayLoader : ModelLoader<HubAvatar, InputStream> {
    override fun buildLoadData(
        model: HubAvatar,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<InputStream> = ModelLoader.LoadData(ObjectKey(model), ByteArrayFetcher(ByteArrayInputStream(model.avatar)))

    /**
     * Returning true accepts every HubAvatar without checking its contents.
     */
    override fun handles(model: HubAvatar): Boolean = true

    internal class ByteArrayFetcher(
        private val inputStream: InputStream,
    ) : DataFetcher<InputStream> {
        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        /**
         * Closing a ByteArrayInputStream has no effect, so cleanup and cancel may both run.
         */
        override fun cleanup() {
            inputStream.close()
        }

        override fun cancel() {
            inputStream.close()
        }

        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in InputStream>,
        ) {
            // Any exception thrown from callback.onDataReady goes to callback.onLoadFailed instead of leaving loadData.
            try {
                callback.onDataReady(inputStream)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        /**
         * LOCAL tells Glide the data was read on the device rather than fetched remotely.
         */
        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    internal class ByteArrayLoaderFactory : ModelLoaderFactory<HubAvatar, InputStream> {
        /**
         * The loader holds no state, so each build can return a new instance and teardown has
         * nothing to release.
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<HubAvatar, InputStream> = ByteArrayLoader()

        override fun teardown() {}
    }
}
