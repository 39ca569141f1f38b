package sa.pushclient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver of the broadcasts the own push client sends: a message carries its payload bytes, an
 * error its code.
 */
abstract class PushClientReceiver : BroadcastReceiver() {

    abstract fun onMessage(payload: ByteArray)

    abstract fun onError(errorCode: Int)

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_MESSAGE -> intent.getByteArrayExtra(EXTRA_PAYLOAD)?.let { onMessage(it) }
            ACTION_ERROR -> onError(intent.getIntExtra(EXTRA_ERROR_CODE, 0))
        }
    }

    companion object {
        const val ACTION_MESSAGE = "com.silarc.android.push.MESSAGE"
        const val ACTION_ERROR = "com.silarc.android.push.ERROR"
        const val EXTRA_PAYLOAD = "payload"
        const val EXTRA_ERROR_CODE = "error_code"
    }
}
