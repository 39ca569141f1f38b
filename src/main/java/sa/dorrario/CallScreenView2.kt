/*
 * Declares what the call screen view offers its presenter: showing calls, recipients, hold, mute,
 * camera and code state. It also provides callId, which CallScreenPresenter uses to find the call
 * session, and canStartCall, which decides how the Created status is handled.
 */
package sa.dorrario

import com.app.core.generated.MapStringRecipientState
import com.app.core.generated.RtpInfo
import sa.lanbetec.HubConversation
import sa.teldano.CallAudioManager
import sa.teldano.CallSession
import app.activity.PresenterView

interface CallScreenView2 : PresenterView {
    fun showLocalId(localId: Int)

    fun showRecipients(
        call: CallSession,
        states: MapStringRecipientState,
        chat: HubConversation
    )

    fun canStartCall(): Boolean

    fun setVideoViewVisible(visible: Boolean)

    fun showCall(call: CallSession)

    fun showCallDetails(call: CallSession)

    fun showIndicators(indicators: Map<String, Int>)

    fun showParticipantCount(count: Int)

    fun setHold(hold: Boolean)

    fun showRtpInfo(info: RtpInfo)

    val callId: String?

    fun setMuted(isMute: Boolean)

    fun setVideoDisabled(isVideoDisable: Boolean)

    fun setCameraVisible(show: Boolean)

    fun setChatOpen(openChat: Boolean)

    fun resetCallView()

    fun showCallEnded()

    fun showCode(code: String, isReceiver: Boolean)

    fun showChatId(chatId: String)

    /**
     * The presenter passes false when the call or chat cannot be found, and true for stopped or
     * late-disconnected calls.
     */
    fun showProgress(withDelay: Boolean)

    fun showCallControls()

    fun attachAudio(audioManager: CallAudioManager)

    fun showCodeAcceptance()
}
