package com.t1.android.utils.image.decoder

import sa.syrevio.HubAvatar
import sa.e8.o
import sa.e8.p
import sa.e8.s
import sa.t8.d
import sa.x7.h
import java.io.ByteArrayInputStream
import java.io.InputStream

class ByteArrayLoader : o<HubAvatar, InputStream> {
    /**
     * ByteArrayInputStream reads model.avatar without copying it, so changes to that array before
     * the read show up in the image.
     */
    override fun b(
        model: HubAvatar,
        width: Int,
        height: Int,
        options: h,
    ): o.a<InputStream> = o.a(d(model), ByteArrayFetcher(ByteArrayInputStream(model.avatar)))

    /**
     * Returns true for every HubAvatar, with no check of its avatar bytes, even an empty array.
     */
    override fun a(model: HubAvatar): Boolean = true

    internal class ByteArrayFetcher(
        private val inputStream: InputStream,
    ) : sa.y7.d<InputStream> {
        override fun a(): Class<InputStream> = InputStream::class.java

        /**
         * Closing a ByteArrayInputStream has no effect, so b and cancel may both run.
         */
        override fun b() {
            inputStream.close()
        }

        override fun cancel() {
            inputStream.close()
        }

        override fun d(
            priority: sa.u7.c,
            callback: sa.y7.d.a<in InputStream>,
        ) {
            // Any exception thrown from callback.f goes to callback.c instead of leaving d.
            try {
                callback.f(inputStream)
            } catch (e: Exception) {
                callback.c(e)
            }
        }

        override fun e(): sa.x7.a = sa.x7.a.LOCAL
    }

    internal class ByteArrayLoaderFactory : p<HubAvatar, InputStream> {
        override fun d(multiFactory: s): o<HubAvatar, InputStream> = ByteArrayLoader()
    }
}
