/*
 * Wraps an input stream to cap how many bytes may be read and to bound the total read time. length
 * is the cap, 0 meaning unlimited, and remaining counts down as read consumes bytes. Once
 * remaining reaches zero or the thread has been interrupted, read reports end of stream. The
 * deadline is measured from startNanos, and a SocketTimeoutException from the wrapped stream is
 * retried until that deadline passes. mark and reset keep the counters in step with the wrapped
 * stream's position.
 */
package sa.ko;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.jsoup.helper.Validate;

public class TimeoutInputStream extends FilterInputStream {

    public final WrappedInputStream source;
    public int length;
    public int remaining;
    public int markedRemaining;
    public long timeoutNanos = 0; // timeout duration in nanoseconds; 0 disables it
    public long startNanos;
    public boolean closeUnderlying = true;

    public int eofCount = -1;
    public int bytesRead = 0;
    public boolean interrupted;

    public TimeoutInputStream(WrappedInputStream source, int length) {
        super(source);
        Validate.isTrue(length >= 0);
        this.source = source;
        this.length = length;
        this.remaining = length;
        this.markedRemaining = -1;
        this.startNanos = System.nanoTime();
    }

    public static TimeoutInputStream wrap(InputStream inStream, int maxSize) {
        // An already-wrapped stream is returned as is, keeping its existing limit instead of
        // applying maxSize.
        if (inStream instanceof TimeoutInputStream)
            return (TimeoutInputStream) inStream;
        WrappedInputStream dataSource = new WrappedInputStream(inStream);
        return new TimeoutInputStream(dataSource, maxSize);
    }

    public static TimeoutInputStream wrapWithLimit(InputStream inputStream, int bufferSize, int maxSize) {
        return wrap(inputStream, maxSize);
    }

    public TimeoutInputStream setTimeouts(long start, long timeoutMillis) {
        this.startNanos = start;
        // For example, 30000 ms becomes 30,000,000,000 ns, while 0 ms leaves the deadline
        // disabled.
        this.timeoutNanos = 1000000L * timeoutMillis;
        return this;
    }

    @Override
    public void close() throws IOException {
        if (closeUnderlying) {
            super.close();
        } //else noop
    }

    public void setCloseUnderlying(boolean close) {
        this.closeUnderlying = close;
    }

    public boolean isSourceOk() {
        return source.isOk();
    }

    public final boolean isTimedOut() {
        if (timeoutNanos == 0)
            return false;
        return (System.nanoTime() - startNanos) > timeoutNanos;
    }

    // Hook run before the first read and after each read; does nothing.
    public final void onBytesRead() {
    }

    @Override
    public void mark(int readLimit) {
        super.mark(readLimit);
        // Stores the number of bytes consumed so far rather than the remaining count, so reset can
        // restore both counters from it.
        markedRemaining = length - remaining;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        // Shifts remaining by the change in the cap. With length 100 and 40 bytes read (remaining
        // 60), setLength(150) gives remaining 110.
        this.remaining = this.remaining + (length - this.length);
        this.length = length;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (bytesRead == 0) {
            onBytesRead();
        }
        boolean hasLimit = length != 0;
        // interrupted is never cleared, so once set, every later call also returns -1.
        if (interrupted || (hasLimit && remaining <= 0)) {
            return -1;
        }
        if (Thread.currentThread().isInterrupted()) {
            interrupted = true;
            return -1;
        }
        // Clamps the request so a single read cannot go past the cap.
        if (hasLimit && len > remaining)
            len = remaining;
        while (!isTimedOut()) {
            try {
                int ret = super.read(b, off, len);
                if (ret == -1) {
                    // Records how many bytes had been read when end of stream was seen.
                    eofCount = bytesRead;
                } else {
                    remaining -= ret;
                    bytesRead += ret;
                }
                onBytesRead();
                return ret;
            } catch (SocketTimeoutException e) {
                // Rethrown when the deadline has passed or no timeout is set; otherwise the loop
                // tries the read again.
                if (isTimedOut() || timeoutNanos == 0) {
                    throw e;
                } // else, continue read loop
            }
        }
        throw new SocketTimeoutException("Read timeout");
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // With length 100 and 30 bytes consumed at mark, reset gives remaining 70 and bytesRead
        // 30.
        remaining = length - markedRemaining;
        bytesRead = markedRemaining;
    }
}
