package sa.teldano

import android.content.Context
import com.t1.android.App
import sa.lanbetec.HubConversation

/**
 * Starts calls from screens: each goes through the profile's call manager, which opens the call
 * screen.
 */
object CallLauncher {
    /**
     * Joins the chat's call (a conference's, when the chat is one).
     */
    @JvmStatic
    fun launchCall(context: Context, chat: HubConversation) {
        App.getDataHub().sip.makeCall(chat)
    }

    @JvmStatic
    fun startCall(context: Context, chat: HubConversation) {
        App.getDataHub().sip.makeVideoCall(chat)
    }

    @JvmStatic
    fun startVoiceCall(context: Context, chat: HubConversation) {
        App.getDataHub().sip.makeCall(chat)
    }
}
