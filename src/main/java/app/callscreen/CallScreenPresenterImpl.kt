package app.callscreen

import android.os.Bundle
import android.text.SpannedString
import com.app.core.generated.CallStatus
import com.t1.android.App
import sa.dorrario.CallScreenPresenter
import sa.dorrario.CallScreenView2
import sa.miratra.scheduleDelayed
import sa.teldano.CallSession
import sa.teldano.RecipientInfo

/**
 * The call screen's presenter: the actions of the screen's buttons and the call events it
 * forwards, each carried out by the step of CallScreenPresenter that does it.
 */
class CallScreenPresenterImpl : CallScreenPresenter() {

    /**
     * An incoming call is answered by itself in echo mode (the test mode of the settings).
     */
    val shouldAutoAnswer: Boolean
        get() = getCurrentCall()?.let { !it.isOutgoing && settingsManager.isEchoModeActive() } ?: false

    val callItems: List<RecipientInfo>?
        get() = getRecipients()

    /**
     * Join on a conference's reminder opens this screen for the conference before it has a call
     * (CallBroadcastReceiver.startConference records its remote id): the conference is entered
     * before the screen looks its call up, which closes a screen that has none.
     */
    override fun attachView(view: CallScreenView2, savedInstanceState: Bundle?) {
        super.attachView(view, savedInstanceState)
        if (callManager.findCall(view.callId) == null && view.callId == videoconferenceManager.remoteId) {
            videoconferenceManager.openConference(App.getDataHub().displayName ?: "")
        }
    }

    fun answerCall() {
        showKeypad()
    }

    /**
     * Answers after a short pause, so the screen shows the incoming state first.
     */
    fun onAutoAnswer() {
        scheduleDelayed({ answerCall() }, AUTO_ANSWER_DELAY_MS)
    }

    fun endCall() {
        onCallEnded()
    }

    fun toggleMute() {
        showDialing()
        showMuteState()
    }

    fun toggleHold() {
        showHoldState()
    }

    fun toggleCamera() {
        showVideoState()
    }

    /**
     * Declines and sends the text to the caller's chat.
     */
    fun rejectWithMessage(message: SpannedString) {
        showMessage(message)
    }

    fun openChat() {
        refreshView()
    }

    /**
     * Asks the other side to show the voice code and shows ours.
     */
    fun checkContactCode() {
        showReconnecting()
    }

    /**
     * The user confirmed the code the other side read out.
     */
    fun confirmCode() {
        showSpeakerState()
    }

    fun showCallInfo() {
        onCallConnected()
    }

    /**
     * The screen got a new intent (another call): drop the cached call and draw it again.
     */
    fun reload() {
        dismissView()
    }

    fun refreshRecipients() {
        showEndButton()
    }

    fun onCallStatusChanged(call: CallSession, status: CallStatus?) {
        updateCallStatus(call, status)
    }

    fun onDurationChanged(call: CallSession, value: Int) {
        updateCallValue(call, value)
    }

    fun onRecipientStatusChanged(call: CallSession) {
        updateCallItem(call)
    }

    fun onUserEnter(call: CallSession) {
        addCallItem(call)
    }

    fun onUserLeave(call: CallSession) {
        removeCallItem(call)
    }

    fun updateMuteState() {
        showMuteState()
    }

    fun updateAudioRoute() {
        showHoldButton()
    }

    fun updateUnreadCount() {
        showIncomingState()
    }

    /**
     * Silences the ringer of a call not answered yet (a volume key was pressed).
     */
    fun stopRinging() {
        callAudioManager.stopAudio()
        callManager.services.stopSound()
    }

    /**
     * A phone (GSM) call came in or went out: a running call is put on hold.
     */
    fun onGsmCall() {
        getCurrentCall()?.let {
            if (it.status == CallStatus.Running) {
                showHoldState()
            }
        }
    }

    /**
     * Microphone and camera may be used now: the call is drawn with its media and audio route.
     */
    fun onPermissionsGranted() {
        getCurrentCall()?.let {
            showHoldButton()
            applyStatus(it.status)
            showLocalId()
        }
    }

    companion object {
        private const val AUTO_ANSWER_DELAY_MS = 1000L
    }
}
