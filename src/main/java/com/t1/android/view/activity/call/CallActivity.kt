/*
 * Runs the call screen: it shows the call state the presenter pushes through the view interface
 * (status, avatar or names, one-to-one video, group video tiles, speaking indicators, the
 * code-check dialog) and passes taps and EventBus events back to the presenter. Setup happens in
 * onRestoreState, which wires listeners, window flags and the reject bottom sheet, and adds a back
 * callback that prefers picture-in-picture. Picture-in-picture is shared state: isPipAvailable
 * gates it, updatePipActions rebuilds the remote buttons, and pipReceiver turns their broadcasts
 * back into presenter calls. The receiver is registered only while in picture-in-picture and is
 * unregistered when leaving it and in onDestroy. Teardown runs through showProgress, which uses
 * finishRequested so that closeActivity is scheduled once.
 */
package com.t1.android.view.activity.call

import android.app.AlertDialog
import android.app.KeyguardManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Icon
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Rational
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.app.core.generated.CallStatus
import com.app.core.generated.MapStringRecipientState
import com.app.core.generated.RtpInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import com.t1.android.utils.sip.SipService
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import com.t1.android.view.widget.SignalView
import com.t1.android.view.widget.call.CallAnswerActionsView
import com.t1.android.view.widget.call.CallBottomActionsView
import com.t1.android.view.widget.call.CallGroupVideoView
import com.t1.android.view.widget.call.CallVideoView
import com.t1.android.view.widget.call.GridCallLayout
import com.t1.android.view.widget.call.SpeakingViewGroup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.teldano.CallAudioManager
import sa.teldano.CallSession as ICall
import sa.teldano.RecipientInfo
import sa.teldano.formatStatus
import sa.welvalia.AvatarSource
import app.activity.BaseActivity
import app.activity.Navigator
import app.callscreen.CallScreenPresenterImpl
import sa.dorrario.CallScreenView2
import app.dialogs.CallOptionsDialog
import app.dialogs.MembersDialog
import app.dialogs.SoundOptionsDialog
import sa.display.DisplayUtils
import sa.drawables.LoadingDotsDrawable
import messenger.events.MembersOrderChangedEvent as CallMembersOrderChanged
import messenger.events.CallState as CallRxTimerEvent
import messenger.events.CallStatesHolder
import messenger.events.CallStatusHolder
import messenger.events.CallUserHolder
import messenger.events.CallUserPair
import messenger.events.CallUserStatus
import messenger.events.CallValueHolder
import messenger.events.CameraState
import messenger.events.ChatPositionEvent
import messenger.events.ChatSelection
import messenger.events.ConnectionState
import messenger.events.RecipientHolder
import messenger.events.ContactHolder as RecipientUpdate
import messenger.events.RefreshEvent
import messenger.events.ResetChatsEvent
import messenger.events.ResumeEvent
import messenger.events.ToggleState
import sa.miratra.NonLocking
import sa.miratra.postToMainThreadDelayed
import sa.miratra.setAvatarImage
import sa.miratra.createLazy as unsafeLazy
import sa.lanbetec.HubConversation
import shared.core.PermissionManager
import shared.core.Toaster
import sa.beldelix.AppConfig
import kotlin.collections.firstOrNull as firstItem
import sa.beldelix.TextUtils2
import kotlin.collections.getOrNull as getItemOrNull
import android.os.Build
import sa.beldelix.BuildVersion.isAndroid12OrLater as isAtLeastS
import java.util.Locale

@NonLocking
class CallActivity : BaseActivity<CallScreenPresenterImpl>(), CallScreenView2, CallOptionsDialog.CallOptionsListener {

    /**
     * Copied from the "swap_calls" extra in onNewIntent and returned by canStartCall. It stays
     * false until a new intent sets it.
     */
    private var swapCalls = false
    /**
     * Set by the first showProgress call so that later finish requests, including a second delayed
     * one, do not schedule closeActivity again. It is never reset.
     */
    private var finishRequested = false
    /**
     * Mirrors the last value given to onPictureInPictureModeChanged. setHold and the ResumeEvent
     * handler rebuild the picture-in-picture actions only while this is true.
     */
    private var inPipMode = false
    /**
     * Flipped by toggleControls. It is also read when leaving picture-in-picture, so the bottom
     * bar, preview and action bar stay hidden if the user hid them before.
     */
    var controlsHidden = false
    /**
     * The code-check dialog currently shown. It is kept so a second showCode does not stack
     * another dialog, and so onDestroy can dismiss it.
     */
    private var activeDialog: AlertDialog? = null

    /**
     * Each view below is looked up with findViewById on first use and then cached. None may be
     * touched before the layout from getLayoutId is set.
     */
    private val callTypeText: TextView by unsafeLazy { findViewById<TextView>(R.id.call_type) }

    private val infoButton: ImageButton by unsafeLazy { findViewById<ImageButton>(R.id.call_info) }

    private val endButton: ImageButton by unsafeLazy { findViewById<ImageButton>(R.id.call_end) }

    private val toolbarTitleWrapper: RelativeLayout by unsafeLazy { findViewById<RelativeLayout>(R.id.toolbarTitleWrapper) }

    private val callStatusText: TextView by unsafeLazy { findViewById<TextView>(R.id.call_status) }

    private val videoCallStatusText: TextView by unsafeLazy { findViewById<TextView>(R.id.video_call_status) }

    private val callStatusDots: ImageView by unsafeLazy { findViewById<ImageView>(R.id.call_status_dots) }

    private val avatarContainer: View by unsafeLazy { findViewById<View>(R.id.avatar_container) }

    val avatarView: ImageView by unsafeLazy { findViewById<ImageView>(R.id.avatar) }

    private val contactName1Text: TextView by unsafeLazy { findViewById<TextView>(R.id.contact_name1) }

    private val contactName2Text: TextView by unsafeLazy { findViewById<TextView>(R.id.contact_name2) }

    private val groupAvatarsContainer: View by unsafeLazy { findViewById<View>(R.id.group_avatars_container) }

    private val gridAvatarsLayout: GridCallLayout by unsafeLazy { findViewById<GridCallLayout>(R.id.grid_avatars) }

    private val signalView: SignalView by unsafeLazy { findViewById<SignalView>(R.id.signal) }

    val rejectSheetView: View by unsafeLazy { findViewById<View>(R.id.callRejectBottomSheet) }

    private val rejectText1View: TextView by unsafeLazy { findViewById<TextView>(R.id.rejectText1) }

    private val rejectText2View: TextView by unsafeLazy { findViewById<TextView>(R.id.rejectText2) }

    private val rejectText3View: TextView by unsafeLazy { findViewById<TextView>(R.id.rejectText3) }

    private val rejectText4View: TextView by unsafeLazy { findViewById<TextView>(R.id.rejectText4) }

    private val rejectSendCustomTextView: TextView by unsafeLazy { findViewById<TextView>(R.id.rejectSendCustomText) }

    private val answerActionsView: CallAnswerActionsView by unsafeLazy { findViewById<CallAnswerActionsView>(R.id.call_answer) }

    private val bottomActionsView: CallBottomActionsView by unsafeLazy { findViewById<CallBottomActionsView>(R.id.bottom_actions) }

    private val videoView: CallVideoView by unsafeLazy { findViewById<CallVideoView>(R.id.call_video) }

    private val groupVideoView: CallGroupVideoView by unsafeLazy { findViewById<CallGroupVideoView>(R.id.call_group_video) }

    private val trustedStatusContainer: View by unsafeLazy { findViewById<View>(R.id.trusted_status_container) }

    private val trustedStatusIcon: ImageView by unsafeLazy { findViewById<ImageView>(R.id.trusted_status_icon) }

    private val videoGroupBackground: FrameLayout by unsafeLazy { findViewById<FrameLayout>(R.id.videoGroupBackground) }

    private val speakingView: SpeakingViewGroup by unsafeLazy { findViewById<SpeakingViewGroup>(R.id.speakingView) }

    /**
     * BottomSheetBehavior.from needs rejectSheetView to carry a bottom-sheet behavior in its
     * layout params, otherwise the first access throws.
     */
    val bottomSheetBehavior: BottomSheetBehavior<View> by unsafeLazy { BottomSheetBehavior.from(rejectSheetView) }

    /**
     * Animated dots shown next to the status. updateCallStatus starts and stops them.
     */
    private val whiteProgressDrawable: LoadingDotsDrawable by unsafeLazy {
        LoadingDotsDrawable(this, R.color.colorWhite)
    }

    /**
     * One builder is shared: updatePipActions sets its actions and enterPip builds params from it.
     * The 3:4 ratio gives a portrait window. Auto-enter is set only on Android 12 and later, which
     * is why enterPip returns early there unless it is forced.
     */
    private val pipParamsBuilder: PictureInPictureParams.Builder by lazy {
        PictureInPictureParams.Builder().apply {
            if (isAtLeastS()) setAutoEnterEnabled(true)
            setAspectRatio(Rational(3, 4))
        }
    }

    // Handles the picture-in-picture action buttons
    private val pipReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null) {
                    // These codes are the "control_request" extras that updatePipActions puts on
                    // its intents: 1231 mute, 1234 hold, 1237 end. A missing extra reads as 0 and
                    // is only logged.
                    when (intent.getIntExtra("control_request", 0)) {
                        1231 -> presenter.toggleMute()
                        1234 -> presenter.toggleHold()
                        1237 -> presenter.endCall()
                        else -> LLog.d("pipReceiver: Invalid Intent")
                    }
                }
            }
        }
    }

    /**
     * Wires the screen after the layout exists. setupBottomSheet must run before anything reads
     * bottomSheetBehavior. Auto-answer is started from here. updatePipActions runs last, so the
     * picture-in-picture buttons are in place before the user can leave the screen.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        LLog.i("CallActivity onSetup")

        // Tapping the incoming video toggles the controls overlay and the full-screen video mode.
        videoView.setIncomingVideoOnClick { toggleControls() }

        // Only video conferences get the recipient-info tap, and it enters picture-in-picture only
        // when isPipAvailable passes.
        if (presenter.isVideoConference()) {
            groupVideoView.setOnRecipientInfoClick {
                if (isPipAvailable()) {
                    enterPip()
                }
            }
        }

        setupWindowFlags()
        setupBottomSheet()

        applyAvatarWidth()

        callStatusDots.setImageDrawable(whiteProgressDrawable)

        bottomActionsView.setCallBottomActionsListener(object : CallBottomActionsView.CallBottomActionsListener {
            override fun onHoldClick() {
                presenter.toggleHold()
            }

            override fun onMembersClick() {
                showMembersDialog()
            }

            override fun onOptionsClick() {
                showCallOptions()
            }

            override fun onCameraClick() {
                presenter.toggleCamera()
            }

            // checkBluetoothPermission does nothing before Android 12. The sound dialog opens
            // right away and does not wait for the user's answer.
            override fun onSoundClick() {
                checkBluetoothPermission()
                showSoundOptions()
            }

            override fun onMuteClick() {
                presenter.toggleMute()
            }

            override fun onChatClick() {
                enterPipOrFallback()
            }
        })

        findViewById<Button>(R.id.check_contact_code).setOnClickListener(::onCheckContactCodeClick)
        infoButton.setOnClickListener(::onInfoClick)
        endButton.setOnClickListener(::onEndClick)
        // Shown only in non-production configs and only when presenter.isIncoming() is false.
        infoButton.visibility = if (!AppConfig.isProd && !presenter.isIncoming()) View.VISIBLE else View.GONE

        answerActionsView.setOnCallAnswerActionsListener(object : CallAnswerActionsView.OnCallAnswerActionsListener {
            override fun onAnswer() {
                presenter.answerCall()
            }

            override fun onDecline() {
                presenter.endCall()
            }
        })

        // Tapping an item in the speaking strip passes that user id to groupVideoView.removeUser.
        speakingView.setOnItemClickListener { id: String ->
            groupVideoView.removeUser(id)
        }

        // When the presenter says the call should be answered automatically, that is started here
        // during setup. showCallControls checks the same flag again.
        if (presenter.shouldAutoAnswer) {
            presenter.onAutoAnswer()
        }

        updatePipActions()

        // When picture-in-picture is available, back forces it, which skips the Android 12 early
        // return in enterPip. Otherwise the callback disables itself for good and dispatches back
        // again, so the default handling runs and this callback is skipped.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isPipAvailable()) {
                    enterPip(true)
                } else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    /**
     * Injects this activity's dependencies from the app component.
     */
    override fun prepareViews() {
        appComponent.inject(this)
    }

    /**
     * Runs when video first binds. The end button and the answer actions get opposite visibility
     * from presenter.isIncoming(), so exactly one of them shows. The action bar gets the video
     * background color.
     */
    private fun updateToolbarForVideo() {
        endButton.visibility = if (presenter.isIncoming()) View.VISIBLE else View.GONE
        answerActionsView.visibility = if (!presenter.isIncoming()) View.VISIBLE else View.GONE
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorVideoBackground)))
    }

    /**
     * Opens the chat screen for the given id, marks the chat button as active, and finishes this
     * activity.
     */
    override fun showChatId(chatId: String) {
        Navigator.startMessagingForRemoteId(this, chatId)
        setChatOpen(true)
        finish()
    }

    /**
     * Picks the label in priority order: hub call, then group, then video, then plain call. For a
     * hub call, a null hub name leaves the label empty.
     */
    override fun showCallDetails(call: ICall) {
        if (call.isHubCall) {
            callTypeText.text = call.hub?.displayName
        } else if (call.isGroup()) {
            callTypeText.setText(R.string.sip_group_call)
        } else if (call.isVideo) {
            callTypeText.setText(R.string.sip_video_call)
        } else {
            callTypeText.setText(R.string.sip_call)
        }
    }

    /**
     * All four must hold: isIncoming or a video conference, a connected call, a device with the
     * picture-in-picture feature, and the user's permission for it.
     */
    private fun isPipAvailable(): Boolean = (presenter.isIncoming() || presenter.isVideoConference())
            && presenter.isConnected()
            && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            && PermissionManager.isPictureInPictureAllowed(this)

    /**
     * Read from the "hub_id" extra, with an empty string if it is missing. onNewIntent overwrites
     * that extra, so this value follows the latest intent.
     */
    override val callId: String
        get() = getIntentExtraOrDefault("hub_id", "")

    /**
     * Example: an outgoing voice call in Created shows and animates the dots, then returns. In
     * WaitForStatus or WaitForAnswer the dots keep whatever state they already had. Any other
     * status, or Created on an incoming or video call, stops and hides them.
     */
    private fun updateCallStatus(call: ICall) {
        val status = call.status
        if (status == CallStatus.Created && call.isOutgoing && !call.isVideo) {
            whiteProgressDrawable.start()
            callStatusDots.visibility = View.VISIBLE
            return
        }
        if (status != CallStatus.WaitForStatus && status != CallStatus.WaitForAnswer) {
            whiteProgressDrawable.stop()
            callStatusDots.visibility = View.GONE
        }
    }

    /**
     * Called on every call update. Video views bind only when their call object changes, through
     * the checks on videoView.call and groupVideoView.call. Peer video state is still refreshed on
     * each update.
     */
    override fun showCall(call: ICall) {
        // When isIncoming is true the status text goes to videoCallStatusText instead, so the
        // regular status line is hidden. It is also hidden while in picture-in-picture.
        callStatusText.visibility = if (!isInPictureInPictureMode && !presenter.isIncoming()) View.VISIBLE else View.GONE
        if (presenter.isIncoming()) {
            videoCallStatusText.visibility = View.VISIBLE
            videoCallStatusText.text = call.formatStatus()
        } else {
            callStatusText.text = call.formatStatus()
        }
        if (!presenter.isVideoConference()) {
            signalView.setProgress(call.signalLevel)
        }
        updateCallStatus(call)
        // For group calls each update asks the presenter to refresh recipients, and the result
        // comes back through showRecipients.
        if (call.isGroup()) {
            presenter.refreshRecipients()
        }
        // This is the first binding of one-to-one video. It copies the current avatar drawable and
        // name texts into the video view, so they show whatever showRecipients last set.
        if (call.isConnected && call.isVideo && !call.isVideoConference() && (videoView.call == null || videoView.call != call)) {
            videoView.call = call
            toolbarTitleWrapper.visibility = View.VISIBLE
            updateToolbarForVideo()
            videoView.showContact(
                avatarView.drawable,
                contactName1Text.text?.toString() ?: "",
                contactName2Text.text?.toString() ?: "",
                call.call.get_recipients_states()
            )
            updatePipActions()
        }
        if (call.isConnected && call.isVideo && !call.isVideoConference()) {
            updateVideoStates(call.displayMembers, call.call.get_recipients_states())
        }
        // This is the first binding of group video. It flashes the background for 500 ms and sets
        // an empty page listener.
        if (call.isConnected && call.isVideoConference() && (groupVideoView.call == null || groupVideoView.call != call)) {
            groupVideoView.call = call
            toolbarTitleWrapper.visibility = View.VISIBLE
            updateToolbarForVideo()
            flashVideoGroupBackground()
            groupVideoView.changePagesListener = object : CallGroupVideoView.ChangePagesListener {}
            updatePipActions()
        }
        answerActionsView.setCall(call)
        bottomActionsView.setCall(call)
    }

    /**
     * Chooses the layout. If the call is not connected or the hub is private, the hub's avatar and
     * title show. Otherwise, 0 members shows the hub title. 1 member shows that member's avatar,
     * and a conference also binds group video. 2 or more members use group video in a conference
     * and the avatar grid otherwise.
     */
    override fun showRecipients(call: ICall, recipientsStates: MapStringRecipientState, hub: HubConversation) {
        if (!call.isConnected || hub.isPrivate) {
            showChatTitle(hub)
        } else {
            val members = call.displayMembers
            when (members.size) {
                0 -> showChatTitle(hub)
                1 -> {
                    if (call.isVideoConference()) showGroupCall(call, members, recipientsStates)
                    // The size is 1 in this branch, so firstItem finds the element.
                    val member: RecipientInfo = members.firstItem()!!
                    showMemberAvatar(member, hub)
                }
                else -> {
                    if (call.isVideoConference()) showGroupCall(call, members, recipientsStates)
                    else showSingleCallRecipients(members, recipientsStates)
                }
            }
        }
    }

    private fun showChatTitle(hub: HubConversation) {
        showAvatar(hub.displayAvatar, hub)
        setNameParts(hub.displayName)
    }

    private fun showMemberAvatar(member: RecipientInfo, hub: HubConversation) {
        showAvatar(member.bitmap, member)
        // The member's name replaces the title only in group hubs. In other hubs the name set
        // earlier stays.
        if (hub.isGroup) setNameParts(member.name)
    }

    /**
     * Hides the single avatar but keeps its space. Members reach the group video view only in a
     * video conference.
     */
    private fun showGroupCall(call: ICall, members: Collection<RecipientInfo>, recipientsStates: MapStringRecipientState) {
        avatarContainer.visibility = View.INVISIBLE
        if (presenter.isVideoConference()) groupVideoView.setCallMembers(call, members, recipientsStates)
    }

    private fun showSingleCallRecipients(members: Collection<RecipientInfo>, recipientsStates: MapStringRecipientState) {
        avatarContainer.visibility = View.INVISIBLE
        groupAvatarsContainer.visibility = View.VISIBLE
        gridAvatarsLayout.bindMembers(members, recipientsStates)
    }

    /**
     * The large avatar shows only while neither video view has a call bound. The grid is made
     * INVISIBLE, so it keeps its space.
     */
    private fun showAvatar(avatarBitmap: Bitmap?, avatarTap: AvatarSource) {
        avatarContainer.visibility = if (videoView.call == null && groupVideoView.call == null) View.VISIBLE else View.GONE
        groupAvatarsContainer.visibility = View.INVISIBLE
        avatarView.setAvatarImage(avatarBitmap, avatarTap, R.dimen.call_avatar_size, R.dimen.text_size_call_avatar_title)
    }

    /**
     * Splits on runs of whitespace and drops trailing empty parts. Example: "Ann Lee Smith" puts
     * "Ann" on the first line, "Lee" on the second, and drops "Smith". A single word hides the
     * second line. Leading whitespace gives an empty first part, which pushes the first word to
     * the second line.
     */
    private fun setNameParts(name: String) {
        val parts = name.split("\\s+".toRegex())
        val lastParts = parts.dropLastWhile { it.isEmpty() }
        val firstName = lastParts.getItemOrNull(0)
        val lastName: CharSequence? = lastParts.getItemOrNull(1)
        contactName1Text.text = firstName
        if (lastName.isNullOrEmpty()) {
            contactName2Text.visibility = View.GONE
        } else {
            contactName2Text.visibility = View.VISIBLE
            contactName2Text.text = lastName
        }
    }

    /**
     * Starts SipService in the foreground with the chat's local id. A SecurityException is logged
     * and swallowed, so the screen keeps running without the service.
     */
    override fun showLocalId(localId: Int) {
        try {
            LLog.i("CallActivity start SipForegroundService")
            val intent = Intent(applicationContext, SipService::class.java)
            intent.putExtra("chat_local_id", localId)
            ContextCompat.startForegroundService(applicationContext, intent)
        } catch (e: SecurityException) {
            LLog.e(e)
        }
    }

    /**
     * Only the first member is treated as the peer. If there is no member, or no state for that
     * member's id, the method returns without touching the video view.
     */
    fun updateVideoStates(members: List<RecipientInfo>, recipientsStates: MapStringRecipientState) {
        val peer = members.firstItem() ?: return
        val state = recipientsStates[peer.userId] ?: return
        videoView.updateScreenCapture(recipientsStates)
        videoView.updateRecipientIcons(recipientsStates, peer.userId)

        // Camera or screen capture shows the video. Otherwise the avatar shows, and hidden
        // controls are brought back first.
        if (state.camera || state.screen_capture) {
            videoView.showVideo()
        } else {
            if (controlsHidden) toggleControls()
            videoView.showAvatar()
        }
    }

    /**
     * Locale.US keeps the number formatting the same on every device. The format string takes the
     * received bytes, the sent bytes and the codec name, in that order.
     */
    override fun showRtpInfo(rtp: RtpInfo) {
        val info = String.format(
            Locale.US,
            getString(R.string.call_info_toast),
            TextUtils2.formatBytes(rtp.input_bytes),
            TextUtils2.formatBytes(rtp.output_bytes),
            rtp.codec_name
        )

        android.widget.Toast.makeText(this, info, android.widget.Toast.LENGTH_LONG).show()
    }

    override fun setMuted(isMute: Boolean) {
        bottomActionsView.setMuteState(isMute)
    }

    override fun setVideoDisabled(isVideoDisable: Boolean) {
        bottomActionsView.setVideoState(isVideoDisable)
    }

    override fun setChatOpen(openChat: Boolean) {
        bottomActionsView.setChatHighlight(openChat)
    }

    /**
     * The hold icon in picture-in-picture depends on the hold state, so the actions are rebuilt
     * while in that mode.
     */
    override fun setHold(hold: Boolean) {
        bottomActionsView.setHoldState(hold)
        if (inPipMode) {
            updatePipActions()
        }
    }

    override fun setVideoViewVisible(visible: Boolean) {
        // The signal indicator shows only when visible is true and the call is not a video
        // conference.
        signalView.visibility = if (visible && !presenter.isVideoConference()) View.VISIBLE else View.GONE
    }

    override fun canStartCall(): Boolean = swapCalls

    fun showRecipientsStates(recipientsStates: MapStringRecipientState) {
        gridAvatarsLayout.updateRecipientState(recipientsStates)
    }

    override fun setCameraVisible(visible: Boolean) {
        // The one-to-one preview is driven only when isIncoming is true. Conferences pass the flag
        // to the group view. Other cases do nothing.
        if (presenter.isIncoming() && !presenter.isVideoConference()) {
            if (visible) {
                videoView.showPreview()
            } else {
                videoView.hidePreview()
            }
        }

        if (presenter.isVideoConference()) {
            groupVideoView.setPreviewVisible(visible)
        }
    }

    override fun attachAudio(audioManager: CallAudioManager) {
        bottomActionsView.setSoundTypeIco(audioManager)
    }

    private fun checkBluetoothPermission() {
        if (isAtLeastS()) {
            PermissionManager.requestPermission(this, "android.permission.BLUETOOTH_CONNECT") {
                LLog.i("checkBluetoothPermission requestPermissions allowed")
            }
        }
    }

    /**
     * An empty map is ignored completely.
     */
    override fun showIndicators(indicators: Map<String, Int>) {
        if (indicators.isNotEmpty()) {
            gridAvatarsLayout.updateVolume(indicators)
            if (presenter.isVideoConference()) {
                groupVideoView.updateIndicators(indicators)

                // Members already shown as video tiles are filtered out. Example: indicators for
                // a, b and c with tile ids {a} leave only b and c in the speaking strip.
                val ids = groupVideoView.currentMemberIds
                val map = indicators.toMap().filter { it.key !in ids }

                speakingView.updateSpeakingIndicators(map.toMutableMap(), presenter.callItems ?: emptyList())
            }
        }
    }

    override fun showParticipantCount(count: Int) {
        bottomActionsView.setUnreadCount(count)
    }

    /**
     * Wrapped in runOnUiThread, so it may be called from any thread. It shows the encryption icon
     * and hides the trusted-status container.
     */
    override fun showCodeAcceptance() {
        runOnUiThread {
            trustedStatusIcon.setImageResource(R.drawable.ic_encryption)
            trustedStatusIcon.visibility = View.VISIBLE
            trustedStatusContainer.visibility = View.GONE
        }
    }

    private fun flashVideoGroupBackground() {
        videoGroupBackground.visibility = View.VISIBLE
        postToMainThreadDelayed({ videoGroupBackground.visibility = View.GONE }, 500L)
    }

    /**
     * Leaves only the centered decline action. The reject sheet shows only when isIncoming is
     * false.
     */
    override fun showCallControls() {
        answerActionsView.showDeclineCenterOnly()
        bottomActionsView.showVideoControls(presenter.isIncoming())

        // The auto-answer flag is checked again here, apart from the check in onRestoreState.
        if (presenter.shouldAutoAnswer) {
            LLog.i("incomingCall: accept conference")
            presenter.answerCall()
        }
        rejectSheetView.visibility = if (presenter.isIncoming()) View.GONE else View.VISIBLE
    }

    /**
     * Returns the answer actions to idle, refreshes the bottom bar and hides the reject sheet.
     */
    override fun resetCallView() {
        answerActionsView.restoreIdleState()
        bottomActionsView.updateVisibility()
        rejectSheetView.visibility = View.GONE
    }

    /**
     * Despite its name, this method closes the screen. Orientation listeners are turned off on
     * every call. Only the first call closes the activity, either at once or after 2000 ms.
     */
    override fun showProgress(withDelay: Boolean) {
        LLog.i("CallActivity finish withDelay=$withDelay")
        groupVideoView.disableOrientationListener()
        videoView.disableOrientation()
        if (finishRequested) {
            return
        }
        finishRequested = true
        if (withDelay) {
            postToMainThreadDelayed({ closeActivity() }, 2000L)
        } else {
            closeActivity()
        }
    }

    /**
     * On Android 12 and later, applies fresh params with auto-enter turned off, so finishing does
     * not send the activity into picture-in-picture.
     */
    private fun setAutoEnterPip() {
        if (isAtLeastS()) {
            setPictureInPictureParams(PictureInPictureParams.Builder().setAutoEnterEnabled(false).build())
        }
    }

    /**
     * Synchronized, so a delayed close and a direct close cannot interleave.
     */
    @Synchronized
    fun closeActivity() {
        setAutoEnterPip()
        // When launched with "EXTRA_HIDDEN_FROM_HOME", the home screen is brought up first. The
        // extra is then removed, so a repeated close does not launch home again.
        // finishAndRemoveTask also removes the task from recents.
        if (intent.hasExtra("EXTRA_HIDDEN_FROM_HOME")) {
            val launchIntent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            startActivity(launchIntent)
            intent.removeExtra("EXTRA_HIDDEN_FROM_HOME")
            LLog.i("closeActivity: Intent EXTRA_HIDDEN_FROM_HOME")
        }
        finishAndRemoveTask()
    }

    override fun getLayoutId(): Int = R.layout.activity_call

    private fun setupWindowFlags() {
        // Keeps the screen on, shows the call over the lock screen and turns the screen on
        window.addFlags(11075968)
        // setShowWhenLocked and setTurnScreenOn exist only from API 27.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setShowWhenLocked(true)
            this.setTurnScreenOn(true)
        }
    }

    /**
     * Example: on a 1080 px screen, density 3.0 gives 0.6 × 1080 = 648 px, and density 1.5 gives
     * 0.45 × 1080 = 486 px.
     */
    private fun applyAvatarWidth() {
        val screenWidth = DisplayUtils.getScreenWidth(this)
        val width = ((if (AndroidUtilities.density < 1.95f) 0.45f else 0.6f) * screenWidth).toInt()
        avatarView.layoutParams.width = width
    }

    /**
     * Unforced calls do nothing on Android 12 and later, where the auto-enter flag on
     * pipParamsBuilder applies. The back handler passes force. The actions are refreshed before
     * entering, and any exception from the platform is logged and dropped.
     */
    fun enterPip(force: Boolean = false) {
        if (!force && isAtLeastS()) {
            return
        }
        if (isFinishing || isDestroyed) {
            LLog.i("PIP skipped due to invalid state")
            return
        }

        try {
            updatePipActions()
            enterPictureInPictureMode(pipParamsBuilder.build())
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    /**
     * On Android 12 and later this opens the chat at once. On older versions it enters
     * picture-in-picture and opens the chat 1500 ms later. Without picture-in-picture, the
     * presenter opens the chat.
     */
    fun enterPipOrFallback() {
        if (isPipAvailable()) {
            if (isAtLeastS()) {
                startChat(callId)
                return
            }
            enterPip()
            postToMainThreadDelayed({ startChat(callId) }, 1500L)
            return
        }
        presenter.openChat()
    }

    /**
     * Builds three actions, in display order mute, end and hold. When picture-in-picture is not
     * available it only logs and leaves the params unchanged.
     */
    fun updatePipActions() {
        if (!isPipAvailable()) {
            LLog.i("Pip mode not available")
            return
        }

        val list = mutableListOf<RemoteAction>()

        // Request codes differ by state so that each PendingIntent gets its own icon
        list += RemoteAction(
            Icon.createWithResource(
                this, if (presenter.isMuted()) R.drawable.ic_custom_mic_off else R.drawable.ic_custom_mic_on_alfa
            ), "titleMute", "titleMute",
            PendingIntent.getBroadcast(
                this,
                if (presenter.isMuted()) 1232 else 1233,
                Intent("video_control").apply {
                    putExtra("control_request", 1231)
                }, PendingIntent.FLAG_IMMUTABLE
            )
        )

        // The end action's icon never changes, so one request code is enough. Its extra matches
        // the end case in pipReceiver.
        list += RemoteAction(
            Icon.createWithResource(this, R.drawable.app_call_end),
            "titleDecline", "titleDecline",
            PendingIntent.getBroadcast(
                this, 1237,
                Intent("video_control").apply { putExtra("control_request", 1237) }, PendingIntent.FLAG_IMMUTABLE
            )
        )

        // Hold switches icon and request code, 1235 or 1236, with the hold state. Its extra is
        // always 1234.
        list += RemoteAction(
            Icon.createWithResource(
                this,
                if (presenter.isOnHold()) R.drawable.ic_custom_hold_050 else R.drawable.ic_custom_hold_alpha_054
            ),
            "titleHold", "titleHold",
            PendingIntent.getBroadcast(
                this,
                if (presenter.isOnHold()) 1235 else 1236,
                Intent("video_control").apply { putExtra("control_request", 1234) }, PendingIntent.FLAG_IMMUTABLE
            )
        )

        // Sets the actions on the shared builder and applies them at once, so an open
        // picture-in-picture window picks them up.
        pipParamsBuilder.setActions(list)
        setPictureInPictureParams(pipParamsBuilder.build())
    }

    /**
     * Runs both when leaving picture-in-picture and in onDestroy, so the receiver may already be
     * gone. The resulting exception is only logged.
     */
    private fun unregisterPipReceiver() {
        try {
            unregisterReceiver(pipReceiver)
        } catch (e: Exception) {
            LLog.i(e.message)
        }
    }

    /**
     * Hiding makes one-to-one video full screen and drops its preview. Bottom actions and the
     * action bar are hidden for every call type.
     */
    fun toggleControls() {
        controlsHidden = !controlsHidden
        if (controlsHidden) {
            if (!presenter.isVideoConference()) {
                videoView.hidePreview()
                videoView.applyFullScreen(true)
            }
            bottomActionsView.visibility = View.GONE
            supportActionBar?.hide()
        } else {
            if (!presenter.isVideoConference()) {
                videoView.applyFullScreen(false)
                // The local preview stays hidden while the presenter reports recording.
                if (!presenter.isRecording()) {
                    videoView.showPreview()
                }
            }
            bottomActionsView.visibility = View.VISIBLE
            supportActionBar?.show()
        }
    }

    /**
     * Every EventBus handler below runs on the main thread and mostly forwards the event's payload
     * to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSipCallOnRecipientStatusChanged(event: CallUserStatus) {
        presenter.onRecipientStatusChanged(event.call)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSipCallOnUserEnter(event: CallUserHolder) {
        presenter.onUserEnter(event.call)

        // Joins and leaves refresh the group tiles with true. A member-order change uses false.
        if (presenter.isVideoConference()) {
            groupVideoView.refreshMembers(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSipCallOnUserLeave(event: CallUserPair) {
        presenter.onUserLeave(event.call)

        if (presenter.isVideoConference()) {
            groupVideoView.refreshMembers(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSipCallStatusChanged(event: CallStatusHolder) {
        presenter.onCallStatusChanged(event.call, event.status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSipCallOnDurationChanged(event: CallValueHolder) {
        presenter.onDurationChanged(event.call, event.value)
    }

    /**
     * After a resume the mute state is refreshed, and the mute icon in picture-in-picture is
     * rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMuteState(event: ResumeEvent) {
        presenter.updateMuteState()

        if (inPipMode) {
            updatePipActions()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRecipientAvatar(event: RecipientUpdate) {
        presenter.refreshRecipients()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContactAvatar(event: RecipientHolder) {
        presenter.refreshRecipients()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChatAvatar(event: ChatSelection) {
        presenter.refreshRecipients()
    }

    /**
     * RefreshEvent and the ResetChatsEvent handler below both end up in presenter.onGsmCall.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIncomingGsmCallAnsweredEvent(event: RefreshEvent) {
        presenter.onGsmCall()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOutgoingGsmCallStarted(event: ResetChatsEvent) {
        presenter.onGsmCall()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallMembersOrderChangedEvent(event: CallMembersOrderChanged) {
        if (presenter.isVideoConference()) {
            groupVideoView.refreshMembers(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBluetoothHeadsetConnectedChanged(event: ConnectionState) {
        presenter.updateAudioRoute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBluetoothScoOnChanged(event: ToggleState) {
        presenter.updateAudioRoute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChatUnreadMessagesCountEvent(event: ChatPositionEvent) {
        presenter.updateUnreadCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecipientsStatesChangedEvent(event: CallStatesHolder) {
        // Events without states are ignored.
        val recipientsStates = event.states ?: return

        showRecipientsStates(recipientsStates)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallRxTimerEvent(event: CallRxTimerEvent) {
        presenter.showCallValues(event.call, event.values)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallCameraChanged(event: CameraState) {
        presenter.setCameraDisabled(event.cameraDisabled)
    }

    override fun showCallEnded() {
        answerActionsView.resetState()
        bottomActionsView.showDefaultControls()
    }

    /**
     * getIntent keeps returning the first intent, so "hub_id" and "swap_calls" are copied into it.
     * callId and hubId read from it. A missing "swap_calls" becomes false. The presenter then
     * reloads with the new values.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        intent.putExtra("hub_id", newIntent.getStringExtra("hub_id"))
        newIntent.getBooleanExtra("swap_calls", false).let {
            intent.putExtra("swap_calls", it)
            swapCalls = it
        }
        presenter.reload()
    }

    /**
     * Permissions are asked on every resume. isIncoming selects media permissions, and otherwise
     * call permissions are used. A denial from the dialog ends the call and closes at once. Other
     * denials are only logged.
     */
    override fun onPostResume() {
        super.onPostResume()
        LLog.i("CallActivity check permissions")
        PermissionManager.requestPermissionsOrForbidden(
            this,
            if (presenter.isIncoming()) PermissionManager.mediaPermissions else PermissionManager.callPermissions,
            { presenter.onPermissionsGranted() },
            { isFromDialog: Boolean ->
                LLog.i("CallActivity video permissions denied. From dialog: $isFromDialog")
                if (isFromDialog) {
                    presenter.endCall()
                    showProgress(false)
                }
            })
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        LLog.d("onPictureInPictureModeChanged: isInPictureInPictureMode = $isInPictureInPictureMode")
        // A CREATED state here means the activity is already stopped, so the call screen closes.
        if (lifecycle.currentState == Lifecycle.State.CREATED) {
            LLog.i("onPictureInPictureModeChanged closeActivity")
            closeActivity()
        }
        // Returning from picture-in-picture while STARTED shows a toast.
        if (lifecycle.currentState == Lifecycle.State.STARTED && !isInPictureInPictureMode) {
            Toaster.showPipToCall()
            LLog.i("onPictureInPictureModeChanged: RESUMED  to Activity $isInPictureInPictureMode")
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The mode flag is stored after super runs. Other views then get visibility from the mode,
        // controlsHidden and isIncoming.
        inPipMode = isInPictureInPictureMode
        bottomActionsView.inPictureInPictureMode = isInPictureInPictureMode
        bottomActionsView.visibility = if (isInPictureInPictureMode || controlsHidden) View.GONE else View.VISIBLE
        answerActionsView.visibility = if (isInPictureInPictureMode || presenter.isIncoming()) View.GONE else View.VISIBLE
        callStatusText.visibility = if (isInPictureInPictureMode || presenter.isIncoming()) View.GONE else View.VISIBLE

        if (presenter.isVideoConference()) groupVideoView.setInPip(isInPictureInPictureMode)

        if (isInPictureInPictureMode) {
            videoView.hidePreview()
            if (presenter.isVideoConference()) groupVideoView.stopVideoViews()
            supportActionBar?.hide()
            // RECEIVER_NOT_EXPORTED delivers only broadcasts sent by this app, which includes the
            // PendingIntents from updatePipActions. The receiver is registered on each entry into
            // picture-in-picture.
            registerReceiver(pipReceiver, IntentFilter("video_control"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            // Controls the user hid before entering picture-in-picture stay hidden after leaving
            // it.
            if (!controlsHidden) {
                if (!presenter.isRecording()) {
                    videoView.showPreview()
                }
                if (presenter.isVideoConference()) groupVideoView.showVideoViews()
                supportActionBar?.show()
            }
            unregisterPipReceiver()
        }
    }

    /**
     * Dismisses any code dialog so it does not outlive the activity, then unregisters the
     * receiver.
     */
    override fun onDestroy() {
        LLog.i("CallActivity onDestroy")
        activeDialog?.dismiss()
        activeDialog = null
        unregisterPipReceiver()
        super.onDestroy()
    }

    /**
     * Before the call connects, volume keys also stop the ringing. The key still goes to super, so
     * the volume changes too.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!presenter.isConnected() && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            presenter.stopRinging()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // In a conference with the grid showing, the home tap returns false and stays
                // unconsumed, so back handling is skipped.
                if (presenter.isVideoConference() && groupVideoView.isGridVisible()) {
                    return false
                }

                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only before Android 12. The currentPresenter check keeps the presenter from being used
     * before it exists.
     */
    override fun onUserLeaveHint() {
        LLog.i("CallActivity onUserLeaveHint")
        super.onUserLeaveHint()
        if (!isAtLeastS() && currentPresenter != null && isPipAvailable()) {
            enterPip()
        }
    }

    /**
     * Dispatched to the UI thread because callers may run elsewhere.
     */
    override fun showCode(code: String, isReceiver: Boolean) {
        runOnUiThread {
            showConfidenceDialog(isReceiver, code)
        }
    }

    /**
     * The dialog shows only when the activity is resumed, no code dialog is already showing, and
     * the keyguard is unlocked. Otherwise this code is dropped.
     */
    private fun showConfidenceDialog(isReceiver: Boolean, code: String) {
        val manager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (isResumed) {
            val dialog = activeDialog
            if (dialog != null && dialog.isShowing) {
                return
            }
            if (!manager.isKeyguardLocked) {
                val builder = AlertDialog.Builder(this)
                val title = SpannableString(getString(R.string.confidence_check_via_voice_call_title))
                title.setSpan(RelativeSizeSpan(0.8f), 0, title.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                builder.setTitle(title)
                val message = SpannableString(
                    if (isReceiver) getString(R.string.confidence_check_via_voice_call_receiver_message, code)
                    else getString(R.string.confidence_check_via_voice_call_sender_message, code)
                )
                // Highlight the code itself
                val codeStart = message.indexOf(code)
                // The size, color and bold spans run from the first occurrence of the code to the
                // end of the message, so any text after the code is styled too.
                message.setSpan(RelativeSizeSpan(1.4f), codeStart, message.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                message.setSpan(ForegroundColorSpan(Color.BLACK), codeStart, message.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                message.setSpan(StyleSpan(Typeface.BOLD), codeStart, message.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                // The receiver only gets a close button. The sender confirms with
                // presenter.confirmCode, or dismisses with the red "wrong" button, which reports
                // nothing.
                if (isReceiver) {
                    builder.setMessage(message)
                        .setPositiveButton(R.string.close) { _, _ -> }
                } else {
                    val confirmBuilder = builder.setMessage(message)
                        .setPositiveButton(R.string.all_right) { _, _ -> presenter.confirmCode() }
                    val wrongText = SpannableString(getString(R.string.wrong))
                    wrongText.setSpan(ForegroundColorSpan(Color.RED), 0, wrongText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    confirmBuilder.setNegativeButton(wrongText, null)
                }
                val created = builder.create()
                created.show()
                // Stored so that a later call can see it is showing and return early.
                activeDialog = created
            }
        }
    }

    /**
     * Expanding the sheet stops the ringing. With the keyguard locked, the custom-text option
     * becomes INVISIBLE, so the other items keep their places.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    presenter.stopRinging()
                    val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    if (keyguardManager.isKeyguardLocked) {
                        rejectSendCustomTextView.visibility = View.INVISIBLE
                    }
                }
            }
        })
        rejectText1View.setOnClickListener(::onRejectItem1Click)
        rejectText2View.setOnClickListener(::onRejectItem2Click)
        rejectText3View.setOnClickListener(::onRejectItem3Click)
        rejectText4View.setOnClickListener(::onRejectItem4Click)
        rejectSendCustomTextView.setOnClickListener(::onRejectNowClick)
        rejectSheetView.setOnClickListener(::onBottomSheetTap)
    }

    /**
     * The sheet is collapsed before the presenter rejects with the chosen text.
     */
    private fun sendRejectMessage(messageText: SpannedString) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        presenter.rejectWithMessage(messageText)
    }

    private fun onCheckContactCodeClick(view: View) {
        presenter.checkContactCode()
    }

    private fun onInfoClick(view: View) {
        presenter.showCallInfo()
    }

    private fun onEndClick(view: View) {
        presenter.endCall()
    }

    private fun onRejectItem1Click(view: View) {
        sendRejectMessage(SpannedString.valueOf(getString(R.string.call_reject_text_item1)))
    }

    private fun onRejectItem2Click(view: View) {
        sendRejectMessage(SpannedString.valueOf(getString(R.string.call_reject_text_item2)))
    }

    private fun onRejectItem3Click(view: View) {
        sendRejectMessage(SpannedString.valueOf(getString(R.string.call_reject_text_item3)))
    }

    private fun onRejectItem4Click(view: View) {
        sendRejectMessage(SpannedString.valueOf(getString(R.string.call_reject_text_item4)))
    }

    /**
     * Collapses the sheet, ends the call, then goes to the chat through picture-in-picture or the
     * presenter.
     */
    private fun onRejectNowClick(view: View) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        presenter.endCall()
        enterPipOrFallback()
    }

    /**
     * A tap only expands the sheet from collapsed. It never collapses it.
     */
    private fun onBottomSheetTap(view: View) {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    // The hub of the call this screen shows, as it was started with.
    val hubId: String?
        get() = intent.getStringExtra("hub_id")

    /**
     * Opens messaging for the given hub. The callers here pass callId.
     */
    private fun startChat(hubId: String) {
        Navigator.startMessagingForHub(this, hubId)
    }

    /**
     * The tags name the dialog fragments in the fragment manager. The options dialog also gets the
     * group view's current stream setting.
     */
    fun showCallOptions() {
        CallOptionsDialog.newInstance(callId, groupVideoView.getShowStreams())
            .show(supportFragmentManager, "TAG_CALL_OPTIONS_DIALOG")
    }

    fun showMembersDialog() {
        MembersDialog.newInstance(presenter.callItems, callId)
            .show(supportFragmentManager, "TAG_MEMBERS_DIALOG")
    }

    fun showSoundOptions() {
        SoundOptionsDialog.newInstance(callId)
            .show(supportFragmentManager, "TAG_SOUND_OPTIONS_DIALOG")
    }

    /**
     * Called by CallOptionsDialog when streams are toggled, and it releases the group view's grid
     * layout.
     */
    override fun onStreamsToggled() {
        groupVideoView.releaseGridLayout()
    }

    companion object
}
