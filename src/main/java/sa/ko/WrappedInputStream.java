package sa.ko;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Buffers the stream it wraps, so TimeoutInputStream can mark and reset, and notes when that
 * stream has been read to its end.
 */
public class WrappedInputStream extends BufferedInputStream {

    private final EndWatcher source;

    public WrappedInputStream(InputStream in) {
        this(new EndWatcher(in));
    }

    private WrappedInputStream(EndWatcher source) {
        super(source);
        this.source = source;
    }

    /**
     * True once the wrapped stream has reported its end, that is, it was read fully.
     */
    public boolean isOk() {
        return source.ended;
    }

    private static final class EndWatcher extends FilterInputStream {
        volatile boolean ended;

        EndWatcher(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b == -1) ended = true;
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            if (n == -1) ended = true;
            return n;
        }
    }
}
