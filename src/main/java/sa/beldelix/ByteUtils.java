/*
 * Small byte helpers: a null-or-empty array check, and conversion of byte counts to megabytes
 * rounded up.
 */
package sa.beldelix;

public class ByteUtils {
    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static long bytesToMegabytesCeil(long bytes) {
        // Rounds up by whole mebibytes: 1,048,576 bytes gives 1 and 1,048,577 gives 2.
        return ceilDiv(bytes, 1024L * 1024L);
    }

    public static long ceilDiv(long x, long y) {
        return (x + y - 1) / y;
    }
}
