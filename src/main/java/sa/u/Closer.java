/*
 * Releases a resource according to its runtime type, taking the first matching branch: close,
 * executor shutdown with a wait, recycle or release. Checked exceptions from close or release are
 * rethrown unchanged, without wrapping. Any other object, null included, goes to Thrower.fail,
 * which throws IllegalArgumentException.
 */
package sa.u;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

public final class Closer {
    public static void closeQuietly(Object obj) {
        // AutoCloseable is tested first, so an object that also matches a later type is closed
        // here instead.
        if (obj instanceof AutoCloseable) {
            try {
                ((AutoCloseable) obj).close();
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
            return;
        }

        if (obj instanceof ExecutorService) {
            ExecutorShutdown.shutdownAndAwait((ExecutorService) obj);
            return;
        }

        if (obj instanceof TypedArray) {
            ((TypedArray) obj).recycle();
            return;
        }

        if (obj instanceof MediaMetadataRetriever) {
            try {
                // release() declares IOException from API 33 on.
                ((MediaMetadataRetriever) obj).release();
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
            return;
        }

        if (obj instanceof MediaDrm) {
            ((MediaDrm) obj).release();
            return;
        }

        Thrower.fail(obj);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
