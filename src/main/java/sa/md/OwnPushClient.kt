/*
 * Receives push callbacks, forwards each token to a registrar built from the same context, and
 * logs errors; completion and cancellation do nothing.
 */
package sa.md

import android.content.Context
import com.t1.android.utils.log.LLog
import sa.bc.PushRegistrar
import sa.melvirex.PushCallback

class OwnPushClient(val context: Context): PushCallback()  {
    private val registrar = PushRegistrar(context)

    override fun onToken(token: String) {
        // Tokens are registered with a "push-" prefix.
        registrar.register("push-$token")
    }

    override fun onComplete() { }

    override fun onError(error: Int) {
        LLog.i("OwnPushClient - %s", "Push error $error")
    }

    override fun onCancel() { }
}
