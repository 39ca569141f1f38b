/*
 * Drives one call screen. It finds the call session for the view's callId and the conversation
 * attached to that call, caches both, and turns call events, status changes and user actions into
 * updates on CallScreenView2. Status changes pass from updateCallStatus or updateCallItem through
 * applyStatus and onStatusChanged into applyCallStatus, which reacts only when the status differs
 * from the last one it saw. dismissView clears the caches and the last status, then replays the
 * call's current state. onViewReady runs it before subscribing to voice code notifications.
 */
package sa.dorrario

import android.text.SpannedString
import com.app.core.generated.CallHoldStatus
import com.app.core.generated.CallStatus
import com.app.core.generated.Connection
import com.app.core.generated.ICall
import com.app.core.generated.MapStringInt
import com.app.core.generated.OnStringSlot
import com.app.core.generated.VoiceCodeManager
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import javax.inject.Inject
import sa.lanbetec.HubConversation
import sa.teldano.CallAudioManager
import sa.teldano.CallManager
import sa.teldano.CallSession
import sa.teldano.RecipientInfo
import common.settings.PreferenceStore
import app.activity.BasePresenter2
import sa.sc.VideoconferenceManager
import sa.miratra.runOnBackground
import sa.miratra.scheduleDelayed

open class CallScreenPresenter : BasePresenter2<BaseModel, CallScreenView2>(), CallScreenView {
    @Inject
    lateinit var callManager: CallManager
    @Inject
    lateinit var callAudioManager: CallAudioManager
    @Inject
    lateinit var settingsManager: PreferenceStore
    @Inject
    lateinit var voiceCodeManager: VoiceCodeManager
    @Inject
    lateinit var videoconferenceManager: VideoconferenceManager

    /**
     * Filled by getCurrentCall and cleared only by dismissView; while it is null, each lookup asks
     * callManager again.
     */
    private var currentCall: CallSession? = null
    /**
     * Filled by loadChat from the call's hub; the code notification slot reads this field
     * directly, so it can only match after loadChat has run.
     */
    private var currentChat: HubConversation? = null
    /**
     * Last status seen by applyCallStatus. It is null after dismissView, so the next non-null
     * status always counts as a change, and a Disconnected status is then treated as the first one
     * seen.
     */
    private var callStatus: CallStatus? = null

    /**
     * Holds the binding returned for the code notification slot; onDestroy only drops the
     * reference.
     */
    private var connection: Connection? = null

    override fun injectDependencies() = appComponent.inject(this)

    override fun onViewReady() {
        super.onViewReady()
        // dismissView also loads the chat through showIncomingState, which the slot needs before
        // it can match hub ids.
        dismissView()

        connection = voiceCodeManager.bind_on_show_code_notification_slot(codeNotificationSlot)
    }

    override fun onDestroy() {
        super.onDestroy()
        connection = null
    }

    val codeNotificationSlot = object : OnStringSlot() {
        override fun handle(hubId: String) {
            // Shows the receiver-side code only when the notification's hub id equals the cached
            // chat's remote id; notifications for other hubs are ignored.
            if (currentChat?.remoteId == hubId) {
                val codeAsReceiver = voiceCodeManager.getCodeAsReceiver(hubId)
                view.showCode(codeAsReceiver, true)
            }
        }
    }

    override fun showEndButton() {
        getCurrentCall()?.let {
            loadChat()?.let { chat ->
                view.showRecipients(it, it.call.get_recipients_states(), chat)
            }
        }
    }

    override fun showHoldButton() {
        view.attachAudio(callAudioManager)
    }

    override fun showSpeakerState() {
        // Accepts the voice code for the peer, then may show the acceptance prompt; nothing
        // happens without a chat or a remote id.
        loadChat()?.remoteId?.let {
            voiceCodeManager.acceptCode(it)
            promptCodeIfReady()
        }
    }

    override fun showCallEnded() {
        callManager.findForegroundServicer().update()
    }

    open fun onStatusChanged(status: CallStatus?) {
        val call = getCurrentCall() ?: return
        applyCallStatus(call, status)
        showEndButton()
    }

    /**
     * Stores the new status before comparing, so a repeated status does nothing: Running followed
     * by Running runs the Running branch once. Disconnected with no previous status, as right
     * after dismissView, goes through showKeypad, which updates the foreground servicer and
     * accepts the call. Disconnected after any other status shows the stopped layout instead.
     */
    fun applyCallStatus(
        call: CallSession,
        status: CallStatus?
    ) {
        val last = callStatus
        callStatus = status
        if (status != last) {
            when (status) {
                CallStatus.Created -> {
                    // When the view cannot start the call, video is hidden and endCallIfAllowed
                    // chooses between ending the screen and showing controls.
                    if (view.canStartCall()) {
                        view.setVideoViewVisible(true)
                        view.resetCallView()
                        showNetworkWarning()
                        view.attachAudio(callAudioManager)
                    } else {
                        view.setVideoViewVisible(false)
                        endCallIfAllowed()
                    }
                }
                CallStatus.WaitForAnswer -> {
                    view.resetCallView()
                    showNetworkWarning()
                }
                CallStatus.Connecting -> {
                    view.setVideoViewVisible(false)
                }
                CallStatus.Running -> {
                    view.setVideoViewVisible(true)
                    view.resetCallView()
                    showNetworkWarning()
                    promptCodeIfReady()
                    showEndButton()
                }
                CallStatus.OnHold -> {
                    view.setVideoViewVisible(true)
                    view.resetCallView()
                    showNetworkWarning()
                }
                CallStatus.Stopped -> {
                    view.setVideoViewVisible(false)
                    view.showCall(call)
                    view.showProgress(true)
                }
                CallStatus.Disconnected -> {
                    if (last == null) {
                        showKeypad()
                        view.resetCallView()
                        showNetworkWarning()
                    } else {
                        view.setVideoViewVisible(false)
                        view.showCall(call)
                        view.showProgress(true)
                    }
                }
                CallStatus.WaitForStatus -> {
                    view.resetCallView()
                    showNetworkWarning()
                }
                CallStatus.Offline -> {
                    view.setVideoViewVisible(true)
                    view.resetCallView()
                }
                else -> {}
            }
        }
    }

    /**
     * Prompts only for a private chat, an audio-only call and a peer whose voice code support
     * check passes; getPrivatePeerOrLoad may load the peer first.
     */
    fun promptCodeIfReady() {
        loadChat()?.let { chat ->
            if (chat.isPrivate) {
                getCurrentCall()?.let { call ->
                    if (!call.isVideo && chat.getPrivatePeerOrLoad().supportsVoiceCode()) {
                        view.showCodeAcceptance()
                    }
                }
            }
        }
    }

    override fun showCallValues(call: ICall, values: MapStringInt?) {
        // Nothing is shown when the chat has no indicators or the values are null.
        if (currentChat?.hasIndicators() == true && values != null) {
            // Only indicators with a positive value are shown
            val valuesList = buildMap {
                // For values {a=2, b=0}, the view receives {a=2}.
                values.forEach { (key, value) ->
                    if (value > 0) {
                        put(key, value)
                    }
                }
            }
            view.showIndicators(valuesList)
        }
    }

    override fun updateCallStatus(changedCall: CallSession, status: CallStatus?) {
        // Events for other calls are ignored; the check uses equality against the resolved current
        // call.
        if (changedCall == getCurrentCall()) {
            onStatusChanged(status)
        }
    }

    /**
     * Returns the cached call or resolves it from the view's callId. On failure it hides progress
     * and logs, and because the cache stays null, the next call tries again.
     */
    fun getCurrentCall(): CallSession? {
        currentCall?.let { return it }
        currentCall = callManager.findCall(view.callId)
        if (currentCall == null) {
            view.showProgress(false)
            LLog.e("Call not found!!!")
        }
        return currentCall
    }

    /**
     * Returns null without logging when there is no call, since getCurrentCall has already
     * reported that.
     */
    private fun loadChat(): HubConversation? {
        currentChat?.let { return it }
        val call = getCurrentCall() ?: return null
        currentChat = call.hub
        if (currentChat == null) {
            view.showProgress(false)
            LLog.e("Chat not found!!!")
        }
        return currentChat
    }

    override fun showMuteState() {
        getCurrentCall()?.let {
            view.setMuted(it.isMuted)
        }
    }

    override fun isMuted(): Boolean {
        getCurrentCall()?.let { return it.isMuted }
        return false
    }

    override fun showVideoState() {
        getCurrentCall()?.let { currentCall ->
            currentCall.setVideoMuted(!currentCall.isVideoMuted())
            currentCall.muteVideo(currentCall.isVideoMuted())
            view.setVideoDisabled(currentCall.isVideoMuted())
            view.setCameraVisible(!currentCall.isVideoMuted())
        }
    }

    override fun isRecording(): Boolean {
        getCurrentCall()?.let { return it.isVideoMuted() }
        return false
    }

    override fun showMessage(message: SpannedString) {
        // The chat is captured before onCallEnded declines the call below. The text is sent to
        // that chat through scheduleDelayed with 3000, while the decline happens right away.
        loadChat()?.let { currentChat ->
            scheduleDelayed({ showMessageInChat(currentChat, message) }, 3000)
        }
        onCallEnded()
    }

    private fun showMessageInChat(it: HubConversation, message: SpannedString) {
        it.sendSimpleText(message)
    }

    override fun showHoldState() {
        getCurrentCall()?.let {
            // Toggles hold, but the view is refreshed here only when the call keeps a local hold
            // state.
            it.toggleHold()
            if (it.hasLocalHoldState()) {
                view.showCall(it)
                view.setHold(it.isOnHold)
            }
        }
    }

    override fun isConnected(): Boolean {
        // Only Running and OnHold count as connected; no call gives false.
        return getCurrentCall()?.let { callSession ->
            callSession.status == CallStatus.Running || callSession.status == CallStatus.OnHold
        } ?: false
    }

    override fun isHubReady(): Boolean {
        return getCurrentCall()?.hubReady ?: false
    }

    override fun showReconnecting() {
        loadChat()?.let { currentChat ->
            val remoteId = currentChat.remoteId
            if (remoteId != null) {
                // Asks the peer to display the code, then shows the local code with isReceiver
                // false, the counterpart of the slot, which passes true.
                voiceCodeManager.sendNotificationToShowCode(remoteId)
                view.showCode(voiceCodeManager.getCode(remoteId), false)
            }
        }
    }

    override fun isIncoming(): Boolean {
        return getCurrentCall()?.isVideo ?: false
    }

    fun endCallIfAllowed() {
        getCurrentCall()?.let { currentCall ->
            if (currentCall.isOutgoing) {
                view.showCallEnded()
            } else {
                view.showCallControls()
                if (settingsManager.isEchoModeActive()) {
                    currentCall.acceptCall()
                }
            }
        }
    }

    override fun refreshView() {
        getCurrentCall()?.let {
            view.showChatId(it.hubId ?: "")
        }
    }

    override fun isOnHold(): Boolean {
        getCurrentCall()?.let { return it.isOnHold }
        return false
    }

    override fun showKeypad() {
        showCallEnded()
        getCurrentCall()?.let { currentCall ->
            currentCall.acceptCall()
        }
    }

    override fun getDisplayName(): String? {
        return getCurrentCall()?.hubId
    }

    override fun showNetworkWarning() {
        getCurrentCall()?.let { call ->
            val hold = if (call.hasLocalHoldState()) {
                call.isOnHold
            } else {
                call.holdStatus != CallHoldStatus.Off
            }
            view.showCall(call)
            view.setHold(hold)
        }
    }

    override fun addCallItem(changedCall: CallSession) {
        if (changedCall == getCurrentCall()) {
            showEndButton()
        }
    }

    override fun updateCallItem(changedCall: CallSession) {
        getCurrentCall()?.let {
            if (changedCall == it) {
                // Goes through applyStatus so the session's own status is updated before the
                // screen reacts.
                applyStatus(changedCall.status)
            }
        }
    }

    open fun applyStatus(status: CallStatus?) {
        getCurrentCall()?.let { call ->
            call.updateStatus(status)
            onStatusChanged(status)
        }
    }

    override fun removeCallItem(changedCall: CallSession) {
        getCurrentCall()?.let {
            if (changedCall == it) {
                showEndButton()
            }
        }
    }

    override fun dismissView() {
        // Clearing first forces every later call in this method to resolve the session and chat
        // again, and lets applyStatus treat the current status as new.
        currentCall = null
        currentChat = null
        callStatus = null
        showMuteState()
        // With no call, the camera is treated as enabled.
        setCameraDisabled(getCurrentCall()?.isVideoMuted() ?: false)
        showIncomingState()
        view.setChatOpen(false)
        getCurrentCall()?.let {
            applyStatus(it.status)
            view.showCall(it)
            view.showCallDetails(it)
        }
    }

    override fun isVideoConference(): Boolean {
        return getCurrentCall()?.isVideoConference() ?: false
    }

    override fun setCameraDisabled(isCameraDisable: Boolean) {
        getCurrentCall()?.let {
            view.setVideoDisabled(isCameraDisable)
            view.setCameraVisible(!isCameraDisable)
        }
    }

    override fun showIncomingState() {
        // The count shown is the chat's unread count, or 0 without a chat.
        view.showParticipantCount(loadChat()?.unreadCount ?: 0)
    }

    override fun showLocalId() {
        if (getCurrentCall() != null) {
            loadChat()?.let { chat ->
                view.showLocalId(chat.localId)
            }
        }
    }

    override fun getRecipients(): List<RecipientInfo>? {
        return getCurrentCall()?.displayMembers
    }

    override fun onCallConnected() {
        getCurrentCall()?.let {
            it.rtpInfo?.let { info -> view.showRtpInfo(info) }
        }
    }

    override fun onResume() {
        super.onResume()
        showHoldButton()
    }

    override fun onCallEnded() {
        getCurrentCall()?.decline()
    }

    override fun updateCallValue(changedCall: CallSession, value: Int) {
        if (changedCall == getCurrentCall()) {
            view.showCall(changedCall)
        }
    }

    override fun showRingingState() {
        // Opening the conference runs on a background thread, using the hub id as the name, or an
        // empty string when there is none.
        runOnBackground { sendCodeToVideoconference(this) }
    }

    private fun sendCodeToVideoconference(presenter: CallScreenPresenter) {
        presenter.videoconferenceManager.openConference(presenter.getDisplayName() ?: "")
    }

    override fun showDialing() {
        getCurrentCall()?.toggleMute()
    }
}
