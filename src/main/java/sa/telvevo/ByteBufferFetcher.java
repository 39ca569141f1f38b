/*
 * Glide DataRewinder over a ByteBuffer: each rewindAndGet moves the position back to zero and
 * returns the same buffer, so each reader starts at the first byte. Only the position is reset;
 * the limit stays as it was. The nested factory builds one rewinder per buffer.
 */
package sa.telvevo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferFetcher implements com.bumptech.glide.load.data.DataRewinder<ByteBuffer>
{
    public final ByteBuffer buffer;

    public ByteBufferFetcher(final ByteBuffer buffer)
    {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet()
    {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup()
    {
    }

    public static class ByteBufferFactory implements com.bumptech.glide.load.data.DataRewinder.Factory<ByteBuffer>
    {
        @Override
        public Class<ByteBuffer> getDataClass()
        {
            return ByteBuffer.class;
        }

        @Override
        public com.bumptech.glide.load.data.DataRewinder<ByteBuffer> build(final ByteBuffer byteBuffer)
        {
            return new ByteBufferFetcher(byteBuffer);
        }
    }
}
