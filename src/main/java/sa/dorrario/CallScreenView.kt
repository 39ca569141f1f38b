/*
 * Declares the call screen's contract. The members fall into four groups: calls that switch the
 * shown state (incoming, ringing, dialing, hold, mute, speaker, video, ended), calls that add,
 * update or remove a per-call item keyed by CallSession, calls that push values or a status for
 * one call, and queries such as isMuted or isRecording. The interface extends BasePresenter, so
 * implementers also meet that contract.
 */
package sa.dorrario

import android.text.SpannedString
import com.app.core.generated.CallStatus
import com.app.core.generated.ICall
import com.app.core.generated.MapStringInt
import sa.teldano.CallSession
import sa.teldano.RecipientInfo
import app.activity.BasePresenter

interface CallScreenView: BasePresenter {
    fun addCallItem(changedCall: CallSession)
    fun showIncomingState()
    fun showRingingState()
    fun showDialing()
    fun onCallConnected()
    fun showMuteState()
    fun showSpeakerState()
    fun updateCallValue(changedCall: CallSession, value: Int)
    fun updateCallStatus(changedCall: CallSession, status: CallStatus?)
    fun getDisplayName(): String?
    fun isIncoming(): Boolean
    fun setCameraDisabled(isCameraDisable: Boolean)
    fun isVideoConference(): Boolean
    fun isConnected(): Boolean
    fun isOnHold(): Boolean
    fun isMuted(): Boolean
    fun showNetworkWarning()
    fun showReconnecting()
    fun showMessage(message: SpannedString)
    fun dismissView()
    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    fun getRecipients(): List<RecipientInfo>?
    fun updateCallItem(changedCall: CallSession)
    fun removeCallItem(changedCall: CallSession)
    fun showKeypad()
    fun showLocalId()
    fun showVideoState()

    fun isRecording(): Boolean

    fun onCallEnded()
    fun showCallValues(call: ICall, values: MapStringInt?)
    fun showHoldButton()
    fun showEndButton()
    fun isHubReady(): Boolean
    fun showHoldState()
    fun showCallEnded()
    fun refreshView()
}
