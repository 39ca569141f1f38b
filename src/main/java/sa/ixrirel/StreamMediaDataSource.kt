/*
 * Adapts a lazily fetched ByteSource to Android's MediaDataSource. The first readAt asks the
 * StreamSource for a stream and takes its available() count as the fixed size, and each read then
 * seeks and reads within that size. getSize is 0 until a read has run. close drops the stream, so
 * the next read fetches a fresh one and measures it again.
 */
package sa.ixrirel

import android.media.MediaDataSource
import support.stream.ByteSource

class StreamMediaDataSource(private val source: StreamSource) : MediaDataSource() {

    interface StreamSource {
        fun get(): ByteSource?
    }

    private var stream: ByteSource? = null
    private var streamSize = 0


    override fun close() {
        stream?.close()
        stream = null
    }

    override fun getSize(): Long {
        return streamSize.toLong()
    }

    override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
        if (stream == null) {
            stream = source.get()
            streamSize = stream?.available() ?: 0
        }

        // Returning -1 tells the media framework the end is reached; a null or empty source ends
        // here on every call.
        if (position >= streamSize || streamSize == 0)
            return -1

        // Shorten the read so it stops at the end of the stream
        val len = if (size + position > streamSize)
            // For example, with streamSize 1000, position 950 and size 100, len is 100 - (1050 -
            // 1000) = 50.
            size - (size + position - streamSize).toInt()
        else
            size

        stream!!.seek(position)
        return stream!!.read(buffer, offset, len)
    }
}
