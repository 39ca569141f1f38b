/*
 * Returns the root component's storage as the call audio manager, for use as a lazy initializer.
 */
package app.dialogs

import com.t1.android.App
import sa.teldano.CallAudioManager

class AudioControllerProvider : () -> CallAudioManager {
    override fun invoke(): CallAudioManager {
        return App.getRootComponent().storage
    }
}
