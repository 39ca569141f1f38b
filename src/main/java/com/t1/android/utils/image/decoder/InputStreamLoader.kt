package com.t1.android.utils.image.decoder

import sa.e8.o
import sa.e8.p
import sa.e8.s
import sa.t8.d
import sa.x7.h
import java.io.InputStream

class InputStreamLoader : o<InputStream, InputStream> {
    /**
     * The fetcher hands back the model stream itself, so once it is read or closed by b or cancel,
     * the same model gives no fresh data.
     */
    override fun b(
        inputStream: InputStream,
        width: Int,
        height: Int,
        options: h,
    ): o.a<InputStream> = o.a(d(inputStream), InputStreamFetcher(inputStream))

    override fun a(inputStream: InputStream): Boolean = true

    /**
     * The loader always passes a non-null stream, yet null is accepted and forwarded.
     */
    internal class InputStreamFetcher(
        private val stream: InputStream?,
    ) : sa.y7.d<InputStream> {
        override fun a(): Class<InputStream> = InputStream::class.java

        override fun b() {
            stream?.close()
        }

        override fun cancel() {
            stream?.close()
        }

        override fun d(
            priority: sa.u7.c,
            callback: sa.y7.d.a<in InputStream>,
        ) {
            // A null stream reaches callback.f as null, not as an error through callback.c.
            if (stream != null) {
                callback.f(stream)
            } else {
                callback.f(null)
            }
        }

        override fun e(): sa.x7.a = sa.x7.a.LOCAL
    }

    internal class InputStreamLoaderFactory : p<InputStream, InputStream> {
        override fun d(multiFactory: s): o<InputStream, InputStream> = InputStreamLoader()
    }
}
