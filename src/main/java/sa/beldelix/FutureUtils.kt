/*
 * Checks the result of a generated IFuture, either by throwing or by logging and returning false,
 * and installs a default uncaught-exception handler that logs each crash. The handler then passes
 * the crash on to whichever handler was installed before it. isSuccessful wraps checkFuture, so
 * both use the same rule for what counts as success.
 */
package sa.beldelix

import android.os.Looper
import com.app.core.generated.FutureState
import com.app.core.generated.IFuture
import com.t1.android.utils.log.LLog

object FutureUtils {

    @JvmStatic
    @Throws(Exception::class)
    fun checkFuture(future: IFuture?) {
        if (future == null)
            throw IllegalArgumentException("future")

        if (future.is_successful())
            return

        // If rethrow_exception returns without throwing, any state other than Success becomes an
        // IllegalStateException that carries the state's text.
        future.rethrow_exception()
        val state = future.get_state()
        if (state != FutureState.Success)
            throw IllegalStateException(state.toString())
    }

    @JvmStatic
    val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun initExceptionHandler() {
        // The handler is installed outside production builds, or in production only when
        // AppConfig.isCoreEnabled is true.
        if (!AppConfig.isProd || AppConfig.isCoreEnabled)
            installUncaughtHandler()
    }

    fun installUncaughtHandler() {
        Thread.setDefaultUncaughtExceptionHandler(DefaultExceptionHandler())
    }

    class DefaultExceptionHandler : Thread.UncaughtExceptionHandler {
        @JvmField
        val previousHandler: Thread.UncaughtExceptionHandler?

        init {
            // The handler being replaced is captured at construction, so create this object before
            // it becomes the default, as installUncaughtHandler does.
            previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        }

        override fun uncaughtException(t: Thread, tr: Throwable) {
            LLog.e(tr, "thread = %s, uncaughtException", t.getName())
            if (previousHandler != null) {
                previousHandler.uncaughtException(t, tr)
            }
        }
    }

    fun IFuture.isSuccessful(): Boolean {
        try {
            FutureUtils.checkFuture(this)
            return true
        } catch (ex: Exception) {
            LLog.e(ex)
        }
        return false
    }

}
