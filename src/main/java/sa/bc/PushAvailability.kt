package sa.bc

import android.content.Context
import android.content.Intent

/**
 * The own push client is a separate application that delivers pushes by broadcast; push through it
 * is available when an installed package answers its action.
 */
object PushAvailability {
    const val ACTION_REGISTER = "com.silarc.android.push.REGISTER"

    fun isAvailable(context: Context): Boolean {
        val intent = Intent(ACTION_REGISTER)
        return context.packageManager.queryBroadcastReceivers(intent, 0).isNotEmpty()
    }
}
