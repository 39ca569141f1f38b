package sa.teldano

import android.view.Surface
import com.app.core.generated.CallHoldStatus
import com.app.core.generated.CallStatus
import com.app.core.generated.ICall
import com.app.core.generated.Recipient
import com.app.core.generated.RecipientStatus
import com.app.core.generated.RtpInfo
import com.app.core.generated.SurfacesMap
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.lanbetec.HubConversation
import sa.lordadex.EventPoster

/**
 * One call of the profile, around the core's ICall: its hub, members, status, and what this side
 * has set for it (mute, video, hold, surfaces, which member's video plays in high quality).
 */
class CallSession(val call: ICall, val manager: CallManager) {

    val hubId: String = call.hub_id()

    /**
     * The status last reported for this call; the core's is read while none was reported.
     */
    private var reportedStatus: CallStatus? = null

    /**
     * Set by init once the hub and members are read.
     */
    var isInited = false
        private set

    /**
     * An incoming call whose chat is ready and which waits to be answered.
     */
    var hubReady = false
        private set

    var isMuted = false
        private set

    private var videoMuted = false
    private var localHold = false
    var captureOrientation = 0
        private set
    var previewSurface: Surface? = null
        private set
    var surfaces: SurfacesMap? = null
        private set
    var frontCamera = true
        private set

    /**
     * Member whose video plays in high quality; null plays everyone's in low quality. A member
     * sharing a screen shows the capture instead of the camera.
     */
    var highQualityUserId: String? = null
        private set
    var screenCaptureUserId: String? = null
        private set
    val mutedRecipients: MutableSet<String> = HashSet()

    var displayMembers: List<RecipientInfo> = emptyList()
        private set

    val hub: HubConversation?
        get() = App.getDataHub().hubs.findChatByRemoteId(hubId)

    val status: CallStatus
        get() = reportedStatus ?: call.get_status()

    val holdStatus: CallHoldStatus
        get() = call.get_hold_status()

    val isVideo: Boolean
        get() = call.is_video()

    val isOutgoing: Boolean
        get() = !call.is_incoming()

    val isConnecting: Boolean
        get() = status == CallStatus.Connecting

    val isRunning: Boolean
        get() = status == CallStatus.Running

    val isConnected: Boolean
        get() = status == CallStatus.Running || status == CallStatus.OnHold

    val isIdle: Boolean
        get() = status == CallStatus.Created || status == CallStatus.WaitForStatus || status == CallStatus.WaitForAnswer

    val isDisconnected: Boolean
        get() = status == CallStatus.Disconnected || status == CallStatus.Offline

    val isOnHold: Boolean
        get() = status == CallStatus.OnHold || holdStatus != CallHoldStatus.Off

    val rtpInfo: RtpInfo?
        get() = call.get_rtp_info()

    val connectedMembers: List<RecipientInfo>
        @JvmName("connectedMembersList")
        get() = displayMembers.filter { it.isReachable() }

    fun getConnectedMembers(): List<RecipientInfo> = connectedMembers

    fun init() {
        val chat = hub
        hubReady = chat != null && !isOutgoing && isIdle
        refreshMembers()
        isInited = true
        LLog.d("CallSession.init $hubId ready=$hubReady")
    }

    /**
     * One entry per hub member but yourself, with the state the core reports for each.
     */
    fun refreshMembers() {
        val chat = hub ?: return
        val states = call.get_recipients_states()
        val self = App.getDataHub().selfRemoteId
        val members = mutableListOf<RecipientInfo>()
        for (recipient in chat.recipients) {
            val remoteId = recipient.get_remote_id()
            if (remoteId == self) continue
            val info = RecipientInfo(recipient.get_display_name())
            info.setSource(chat.getContact(recipient))
            val state = states?.get(remoteId)
            info.setState(state)
            info.setStatus(if (state != null) RecipientStatus.Online else RecipientStatus.Offline)
            members.add(info)
        }
        displayMembers = members
    }

    /**
     * Moves the member at from to position to, the others shifting up or down to make room.
     */
    fun moveMember(from: Int, to: Int) {
        val members = displayMembers.toMutableList()
        members.add(to, members.removeAt(from))
        displayMembers = members
    }

    fun sortRecipients() {
        displayMembers = displayMembers.sortedWith(
            compareBy<RecipientInfo> { !it.isReachable() }.thenBy { it.getDisplayName() ?: "" })
    }

    fun start() {
        call.start()
    }

    fun acceptCall() {
        manager.notifier.stopAudio()
        manager.services.stopSound()
        acceptWithoutRingtone()
    }

    fun acceptWithoutRingtone() {
        hubReady = false
        call.accept()
        manager.switchToCall(this, true)
    }

    fun decline() {
        hubReady = false
        call.hangup()
        // The call screen shows the end and closes, as when the other side hangs up.
        updateStatus(CallStatus.Stopped)
        manager.onCallRemoved(this)
    }

    /**
     * Another call takes over: a running call here is put on hold.
     */
    fun resumeIfRunning() {
        if (isRunning) {
            localHold = true
            call.hold(true)
        }
    }

    fun toggleHold() {
        localHold = !isOnHold
        call.hold(localHold)
    }

    fun hasLocalHoldState(): Boolean = localHold && holdStatus == CallHoldStatus.Local

    fun toggleMute() {
        isMuted = !isMuted
        call.mute(isMuted)
    }

    /**
     * Mutes every other member for this side.
     */
    fun muteAll2() {
        displayMembers.mapNotNullTo(mutedRecipients) { it.getSource()?.address }
        EventPoster.postCallStatus(this, status)
    }

    fun muteRecipient(recipient: Recipient) {
        val id = recipient.get_remote_id()
        if (!mutedRecipients.remove(id)) mutedRecipients.add(id)
        EventPoster.postCallStatus(this, status)
    }

    fun isVideoMuted(): Boolean = videoMuted

    fun setVideoMuted(muted: Boolean) {
        videoMuted = muted
    }

    /**
     * Stops (or restarts) sending the camera: the surfaces are bound without (or with) the preview.
     */
    fun muteVideo(muted: Boolean) {
        videoMuted = muted
        surfaces?.let {
            it.add_surface(App.getDataHub().selfRemoteId, if (muted) null else previewSurface)
            call.set_surfaces(it)
        }
    }

    fun setPreviewSurface(surface: Surface?) {
        previewSurface = surface
        val map = surfaces ?: SurfacesMap()
        if (surface != null) {
            map.add_surface(App.getDataHub().selfRemoteId, surface)
        }
        bindSurfaces(map)
    }

    fun attachSurfaces(map: SurfacesMap) = bindSurfaces(map)

    fun bindSurfaces(map: SurfacesMap) {
        surfaces = map
        call.set_surfaces(map)
    }

    fun setCaptureOrientation(orientation: Int) {
        captureOrientation = orientation
    }

    fun switchCamera() {
        frontCamera = !frontCamera
    }

    fun playScreenCaptureOf(userId: String?) {
        screenCaptureUserId = userId
        highQualityUserId = userId
    }

    fun playHighQualityOf(userId: String?) {
        screenCaptureUserId = null
        highQualityUserId = userId
    }

    fun playHighQualityOfUser(userId: String?) = playHighQualityOf(userId)

    fun playAllLowQuality() {
        screenCaptureUserId = null
        highQualityUserId = null
    }

    fun updateStatus(newStatus: CallStatus?) {
        reportedStatus = newStatus
        if (newStatus == CallStatus.Stopped || newStatus == CallStatus.Disconnected) {
            hubReady = false
        }
        refreshMembers()
        EventPoster.postCallStatus(this, newStatus)
    }

    fun isGroup(): Boolean = hub?.isGroup() ?: false

    fun isVideoConference(): Boolean = hub?.isConference() ?: false

    /**
     * A call in a conference chat, shown under the chat's name rather than as a plain call.
     */
    val isHubCall: Boolean
        get() = isVideoConference()

    private var lastInputBytes = 0L

    /**
     * Bars for the signal view (0 to 5): all while received RTP bytes keep growing between reads,
     * one when connected but nothing new arrived, none without RTP info.
     */
    val signalLevel: Int
        get() {
            val received = rtpInfo?.getInput_bytes() ?: return 0
            val level = if (received > lastInputBytes) 5 else if (isConnected) 1 else 0
            lastInputBytes = received
            return level
        }

    /**
     * Who started the call: you for an outgoing call, else the chat's owner (the peer in a private
     * chat).
     */
    fun getStarterId(): String? {
        if (isOutgoing) return App.getDataHub().selfRemoteId
        val chat = hub ?: return null
        return chat.getPeer()?.getRemoteId() ?: chat.hub?.get_owner()?.get_remote_id()
    }

    val isCallFromSelf: Boolean
        get() = isOutgoing

    override fun toString(): String = "CallSession($hubId, $status)"

    companion object {
        @JvmStatic
        fun isSameCall(a: CallSession?, b: CallSession?): Boolean =
            a != null && b != null && a.hubId == b.hubId
    }
}
