/*
 * Adapts a bytes-in, bytes-out callback: handle runs transform on the input and wraps the result
 * in Bytes, using an empty array when transform returns null.
 */
package sa.wc;

import com.app.core.generated.Bytes;
import com.app.core.generated.OnBytesInBytesOutSlot;

public class BytesSlot extends OnBytesInBytesOutSlot {
    @Override
    public Bytes handle(byte[] bArr) {
        Bytes bytes = new Bytes();
        byte[] transform = transform(bArr);
        Bytes bytes2 = bytes;
        if (transform == null) {
            transform = new byte[0];
        }
        bytes2.set_bytes(transform);
        return bytes2;
    }

    public byte[] transform(byte[] bArr) {
        throw null;
    }
}
