/*
 * Waits for the app core to finish starting, either by blocking and sleeping or in an IO
 * coroutine, and then runs a callback. Ready means the root component is at stage End and the App
 * instance is created. Each wait also stops early when the last recorded exception matches a
 * wrong-password or locked-context code, so the callback can run while the core is still not
 * ready.
 */
package sa.beldelix

import com.app.core.generated.CoreStartStage
import com.app.core.generated.CryptoErr
import com.app.core.generated.TacryptoStatus
import com.app.core.generated.app_core
import com.t1.android.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun isCoreReady() =
    App.getRootComponent()?.stage == CoreStartStage.End && App.getInstance().isCreated

/**
 * Null or empty text returns false without asking the core; otherwise the result is true if the
 * text matches any of the three codes.
 */
fun isWrongPasswordError(coreException: String?): Boolean {
    return coreException != null && coreException.isNotEmpty() &&
            (app_core.match_error_code_string(coreException, CryptoErr.WrongPassword)
                    || app_core.match_error_code_string(
                coreException,
                TacryptoStatus.CONTEXT_INVALID_PASSWORD
            ) || app_core.match_error_code_string(
                coreException,
                CryptoErr.TacryptoContextLocked
            ))
}

val isCoreNotReady get() = !isCoreReady()

fun waitForCoreBlocking(callback: () -> Unit) {
    while (isCoreNotReady) {
        val coreException = App.getInstance()?.lastException?.message
        if (isWrongPasswordError(coreException)) {
            break
        }

        Thread.sleep(2000)
    }
    callback()
}

fun waitingCoreAsync(callback: () -> Unit) {
    CoroutineScope(Dispatchers.IO)
        .launch {
            while (isCoreNotReady) {
                val coreException = App.getInstance()?.lastException?.message
                if (isWrongPasswordError(coreException)) {
                    break
                }

                delay(2000)
            }
            withContext(Dispatchers.Main) {
                callback()
            }
        }
}

/**
 * Polls every 200 ms instead of every 2 seconds, and also stops as soon as App.getDataHub() is
 * non-null.
 */
fun waitForCoreBlockingUnlocked(callback: () -> Unit) {
    while (isCoreNotReady) {
        val coreException = App.getInstance()?.lastException?.message
        if (isWrongPasswordError(coreException)) {
            break
        }
        if (App.getDataHub() != null) {
            break
        }

        Thread.sleep(200)
    }
    callback()
}
