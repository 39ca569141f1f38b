/*
 * Reacts to lifecycle stop and start events. On stop, the observer marks the app state as
 * background and creates task workers through runOnBackground. On start, it tells the app state it
 * is in the foreground. Both steps are skipped while App reports itself as not running.
 */
package sa.dc

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.t1.android.App
import com.t1.android.utils.log.LLog
import androidx.lifecycle.LifecycleObserver
import sa.beldelix.createTaskWorkers
import sa.miratra.runOnBackground

class AppLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        LLog.d("App onEnterBackground")
        if (!App.getInstance().isNotRunning()) {
            App.getAppState().setBackground(true)
            runOnBackground { cleanUpInBackground() }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        LLog.d("App onEnterForeground")
        if (!App.getInstance().isNotRunning()) {
            App.getAppState().onForeground()
        }
    }

    fun cleanUpInBackground() {
        createTaskWorkers()
    }
}
