package sa.xn;

import com.google.common.collect.ImmutableList;

import java.nio.ByteBuffer;

import sa.k3.a0;
import sa.q5.p;
import sa.q5.q;

/**
 * Forwards every p call to delegate unchanged and adds no behaviour of its own.
 */
public final class ForwardingExtractor implements p {

    /**
     * Wraps a DefaultExtractor.Factory; b and a pass straight through to it.
     */
    public static final class ForwardingFactory implements p.a {

        public final p.a delegate;


        public ForwardingFactory() {
            // Long.MIN_VALUE + 1, the "unset" time value
            this(-9223372036854775807L);
        }


        public ForwardingFactory(long msToUs) {
            delegate = new DefaultExtractor.Factory(msToUs);
        }

        @Override
        public boolean b() {
            return delegate.b();
        }

        @Override
        public ImmutableList<String> a(int sniffFailureDetails) {
            return delegate.a(sniffFailureDetails);
        }

        @Override
        public p c(String outputMimeType) throws q {
            // Every created p is wrapped, so callers always receive a ForwardingExtractor.
            return new ForwardingExtractor(delegate.c(outputMimeType), null);
        }


    }

    public final p delegate;


    /**
     * marker is ignored; this overload only delegates to the single-argument constructor.
     */
    public ForwardingExtractor(p delegate, ReservedMarkerD marker) {
        this(delegate);
    }

    public ForwardingExtractor(p delegate) {
        this.delegate = delegate;
    }


    @Override
    public void R0(a0.a callback) {
        delegate.R0(callback);
    }


    @Override
    public int V0(androidx.media3.common.a sampleFormat) throws q {
        return delegate.V0(sampleFormat);
    }


    @Override
    public void close() throws q {
        delegate.close();
    }

    @Override
    public void c1(int index, ByteBuffer buffer, sa.q5.f presentationTimeUs) throws q {
        delegate.c1(index, buffer, presentationTimeUs);
    }
}
