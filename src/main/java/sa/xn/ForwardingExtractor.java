/*
 * Wraps media3 Muxer instances, and the factory that makes them, so that each call passes
 * unchanged to an inner muxer. The factory builds one DefaultMuxer.Factory at construction and
 * wraps every muxer it creates. All track additions, sample writes and closes therefore reach the
 * DefaultMuxer-built muxer in the caller's order.
 */
package sa.xn;

import com.google.common.collect.ImmutableList;

import java.nio.ByteBuffer;

import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.muxer.BufferInfo;
import androidx.media3.muxer.Muxer;
import androidx.media3.muxer.MuxerException;
import androidx.media3.transformer.DefaultMuxer;

/**
 * Forwards every Muxer call to delegate unchanged and adds no behaviour of its own.
 */
public final class ForwardingExtractor implements Muxer {

    /**
     * Wraps a DefaultMuxer.Factory; the two queries pass straight through to it.
     */
    public static final class ForwardingFactory implements Muxer.Factory {

        public final Muxer.Factory delegate;


        public ForwardingFactory() {
            // Long.MIN_VALUE + 1, the "unset" time value
            this(-9223372036854775807L);
        }


        /**
         * The value goes straight to DefaultMuxer.Factory, which stays the delegate for this
         * factory's whole lifetime.
         */
        public ForwardingFactory(long msToUs) {
            delegate = new DefaultMuxer.Factory(msToUs);
        }

        @Override
        public boolean supportsWritingNegativeTimestampsInEditList() {
            return delegate.supportsWritingNegativeTimestampsInEditList();
        }

        @Override
        public ImmutableList<String> getSupportedSampleMimeTypes(int sniffFailureDetails) {
            return delegate.getSupportedSampleMimeTypes(sniffFailureDetails);
        }

        @Override
        public Muxer create(String outputMimeType) throws MuxerException {
            // Every created Muxer is wrapped, so callers always receive a ForwardingExtractor.
            return new ForwardingExtractor(delegate.create(outputMimeType), null);
        }


    }

    public final Muxer delegate;


    /**
     * The marker argument is not read, which is why create can pass null.
     */
    public ForwardingExtractor(Muxer delegate, ReservedMarkerD marker) {
        this(delegate);
    }

    public ForwardingExtractor(Muxer delegate) {
        this.delegate = delegate;
    }


    @Override
    public void addMetadataEntry(Metadata.Entry callback) {
        delegate.addMetadataEntry(callback);
    }


    @Override
    public int addTrack(Format sampleFormat) throws MuxerException {
        // Return the delegate's track index as-is; writeSampleData must get the same index, since
        // both calls reach one delegate.
        return delegate.addTrack(sampleFormat);
    }


    @Override
    public void close() throws MuxerException {
        // Any MuxerException from the delegate propagates; this wrapper releases nothing of its
        // own.
        delegate.close();
    }

    @Override
    public void writeSampleData(int index, ByteBuffer buffer, BufferInfo presentationTimeUs) throws MuxerException {
        delegate.writeSampleData(index, buffer, presentationTimeUs);
    }
}
