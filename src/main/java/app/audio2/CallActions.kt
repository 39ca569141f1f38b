package app.audio2

import android.app.Activity
import sa.lanbetec.HubConversation
import sa.teldano.CallLauncher

/**
 * What a tap on a call of the history does: call the chat again, by voice for a phone (SIP)
 * call, with video otherwise.
 */
object CallActions {

    @JvmStatic
    fun onCallClicked(activity: Activity, chat: HubConversation, isSip: Boolean) {
        if (isSip) {
            CallLauncher.startVoiceCall(activity, chat)
        } else {
            CallLauncher.startCall(activity, chat)
        }
    }
}
