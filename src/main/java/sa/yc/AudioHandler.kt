/*
 * Handler bound to a given Looper that can check, or assert, that the caller runs on its thread.
 */
package sa.yc

import android.os.Handler
import android.os.Looper

public class AudioHandler(looper: Looper): Handler(looper) {
    public val isOnThread: Boolean
        get() = Looper.myLooper() == looper

    public fun assertOnThread() {
        if (!isOnThread) {
            throw AssertionError("Must run on audio handler thread.");
        }
    }
}
