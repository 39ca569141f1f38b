package support.stream;

import java.io.InputStream;

/**
 * A readable, seekable byte stream handed out by the core (avatars, attachment content).
 */
public abstract class ByteSource extends InputStream {
    public abstract void seek(long offset);
}
