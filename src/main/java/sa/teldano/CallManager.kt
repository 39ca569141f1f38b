/*
 * Connects the app to the call core and keeps its call state. It binds handler objects to the
 * core's call events, wraps each core call in a CallSession stored in callMap by hub id, and
 * tracks which session is current. Outgoing calls go from makeCall or makeVideoCall through
 * makeCallInternal to the core and then into attachCall. Incoming calls arrive through
 * IncomingCallHandler and registerCall. Status reports come through ActiveCallHandler, which
 * either replaces the current call or tears the session down in onCallRemoved, and start wires all
 * of this up and subscribes to the GSM events.
 */
package sa.teldano

import android.app.Activity
import com.app.core.generated.CallStatus
import com.app.core.generated.Connection
import com.app.core.generated.ICall
import com.app.core.generated.ICallManager
import com.app.core.generated.MapStringInt
import com.app.core.generated.MapStringRecipientState
import com.app.core.generated.OnCallMapStringIntSlot
import com.app.core.generated.OnCallRecipientsStatesSlot
import com.app.core.generated.OnCallSlot
import com.app.core.generated.RecipientStatus
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.call.CallActivity
import java.util.concurrent.ConcurrentHashMap
import java.util.stream.Collectors
import org.greenrobot.eventbus.ThreadMode
import sa.ae.GsmCallInterruption
import sa.dd.LockManager
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.lanbetec.HubConversation
import sa.qc.Profile
import sa.lordadex.EventPoster
import app.activity.Navigator
import messenger.events.RefreshEvent
import messenger.events.ResetChatsEvent
import messenger.events.ShowEvent
import messenger.events.StopEvent
import sa.wc.CallSlot
import sa.wc.RecipientStatusSlot
import sa.miratra.postToMainThread
import sa.miratra.postToMainThreadDelayed
import sa.yc.CallRingtonePlayer

class CallManager(val callManager: ICallManager, val profile: Profile) {

    /**
     * Each handler is created in bindSlots and kept in its field, next to the Connection the core
     * returns for it.
     */
    var incomingCallSlot: IncomingCallHandler? = null
    var callMissedSlot: CallMissedHandler? = null
    var recipientStatusSlot: RecipientStatusHandler? = null
    var activeCallSlot: ActiveCallHandler? = null
    var rxVolumeSlot: RxVolumeHandler? = null
    var recipientsStatesSlot: RecipientsStatesHandler? = null
    /**
     * Only setCurrentCall writes this, so every change of session goes through its change event.
     */
    var currentCall: CallSession? = null
        private set
    /**
     * Collects the Connection returned by each bind in bindSlots; each further bindSlots call
     * appends six more.
     */
    val connections by lazy {
        ArrayList<Connection>()
    }
    /**
     * Holds one session per hub id: storeCall overwrites an existing entry for the same id and
     * leaves Stopped sessions out.
     */
    val callMap: MutableMap<String, CallSession> by lazy {
        ConcurrentHashMap()
    }
    val notifier: CallAudioManager by lazy {
        App.getRootComponent().storage
    }
    val services: CallRingtonePlayer by lazy {
        CallRingtonePlayer(App.getInstance())
    }

    /**
     * Calls resumeIfRunning on every stored session, the current one included; callMap itself is
     * not changed.
     */
    fun endAllCalls() {
        callMap.values.forEach { it.resumeIfRunning() }
    }

    /**
     * Same as endAllCalls, but skips the session that isSameCall matches with except.
     */
    fun endAllCallsExcept(except: CallSession?) {
        callMap.values.asSequence().filterNot { CallSession.isSameCall(it, except) }
            .forEach { it.resumeIfRunning() }
    }

    fun start() {
        bindSlots()
        loadActiveCalls()
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    fun bindSlots() {
        incomingCallSlot = IncomingCallHandler()
        connections.add(callManager.bind_on_incoming_call_slot(incomingCallSlot))
        callMissedSlot = CallMissedHandler()
        connections.add(callManager.bind_on_call_missed_slot(callMissedSlot))
        recipientStatusSlot = RecipientStatusHandler()
        connections.add(callManager.bind_on_recipient_status_changed_slot(recipientStatusSlot))
        activeCallSlot = ActiveCallHandler()
        connections.add(callManager.bind_on_active_call_slot(activeCallSlot))
        rxVolumeSlot = RxVolumeHandler()
        connections.add(callManager.bind_on_rx_volume_timer_slot(rxVolumeSlot))
        recipientsStatesSlot = RecipientsStatesHandler()
        connections.add(callManager.bind_on_recipients_states_changed_slot(recipientsStatesSlot))
    }

    /**
     * True only when the decline-incoming-GSM preference is on and the current call is connecting
     * or running; with the preference off it is false even during a call.
     */
    val isInCall: Boolean
        get() = if (!App.getConfig().preferences.isDeclineIncomingGsm) {
            false
        } else !(currentCall == null || !currentCall!!.isConnecting && !currentCall!!.isRunning)

    fun findForegroundServicer(): ForegroundServicer = ForegroundServicer(this)

    fun isCurrentCall(call: CallSession?): Boolean {
        return CallSession.isSameCall(currentCall, call)
    }

    val isNoCallInCurrentTab: Boolean
        get() = currentCall == null

    /**
     * True only when there is no current call and callMap is empty.
     */
    val isNoCallsExist: Boolean
        get() = if (currentCall != null) {
            false
        } else callMap.isEmpty()

    /**
     * False when no session exists for hubId; otherwise the session must be idle and neither
     * connecting nor running.
     */
    fun isCallIdle(hubId: String?): Boolean {
        val call = findCall(hubId)
        return call != null && call.isIdle
                && !call.isConnecting
                && !call.isRunning
    }

    /**
     * isChatInCall goes through returnToCall, so a chat that already has a session is switched to
     * or answered instead of being called again.
     */
    fun makeCall(chat: HubConversation?) {
        LLog.d("makeCall " + (chat?.remoteId ?: "null"))
        if (chat != null && !isChatInCall(chat)) {
            makeCallInternal(chat, false)
        }
    }

    /**
     * currentCall is set and audio prepared at once, but the screen opens only after delayMs and
     * shows whatever is current at that moment.
     */
    fun switchCallDelayed(sipCall: CallSession, delayMs: Long) {
        setCurrentCall(sipCall)
        notifier.initAudioManager(sipCall.isVideo)
        postToMainThreadDelayed(Runnable { showCallScreen(currentCall) }, delayMs)
    }

    fun switchToCall(sipCall: CallSession?, callReturn: Boolean = false) {
        setCurrentCall(sipCall)
        // The screen opens only for an outgoing current call or when callReturn forces it.
        // Example: an incoming current call with callReturn false opens no screen, though audio is
        // still set up.
        if (currentCall != null && currentCall!!.isOutgoing || callReturn) {
            showCallScreen(currentCall)
        }
        if (sipCall != null) {
            notifier.initAudioManager(sipCall.isVideo)
        }
    }

    fun makeCallInternal(chat: HubConversation, isVideo: Boolean) {
        LLog.d("makeCallInternal")
        // A call the core already holds for this chat is attached rather than started a second
        // time.
        val existing: ICall? = callManager.getActiveCall(chat.remoteId)
        if (existing != null) {
            attachActiveCall(existing)
        } else {
            startOutgoingCall(chat, isVideo)
        }
    }

    fun attachActiveCall(call: ICall) {
        attachCall(call)
    }

    fun startOutgoingCall(chat: HubConversation, isVideo: Boolean) {
        LLog.d("makeCallInternalStart")
        val hubId = chat.remoteId
        val recipients = chat.hub.get_recipients_vector()
        // Branch order decides the call type: a conference chat always enters the conference, and
        // a group chat makes a conference call only for voice. A group video call falls through to
        // makeVideoCall.
        val call: ICall = if (chat.isConference()) {
            callManager.enterInConference(hubId, recipients)
        } else if (chat.isGroup && !isVideo) {
            callManager.makeConferenceCall(hubId, recipients)
        } else if (isVideo) {
            callManager.makeVideoCall(hubId, recipients)
        } else {
            callManager.makeCall(hubId, recipients)
        }
        // The call is started before attachCall wraps it in a session and makes it current.
        call.start()
        attachCall(call)
    }

    fun makeVideoCall(chat: HubConversation?) {
        LLog.d("makeVideoCall " + (chat?.remoteId ?: "null"))
        if (chat != null && !isChatInCall(chat)) {
            makeCallInternal(chat, true)
        }
    }

    fun returnToCall(hubId: String?, callReturn: Boolean = false): Boolean {
        // Returns false for a null or empty id or an id without a session, and true whenever a
        // session was found, whichever branch ran.
        if (hubId == null || hubId.isEmpty()) {
            return false
        }

        val call: CallSession = callMap[hubId] ?: return false
        // A ringing (unanswered) session is accepted unless callReturn forces a plain switch.
        if (callReturn || !call.hubReady) {
            switchToCall(call, callReturn)
        } else {
            call.acceptCall()
        }

        return true
    }

    fun onCallRemoved(removeCall: CallSession) {
        AppNotificationManager.getInstance().cancelNotification(Channel.CALL, NotificationArguments(chat = removeCall.hub, fullScreen = true))
        // Removal from the map comes before clearCurrentCall, so findPendingCall cannot pick the
        // call being removed.
        removeFromCallMap(removeCall)
        clearCurrentCall(removeCall)
        App.getAppState().scheduleShutdown(false)
        // A held call switched in by clearCurrentCall is already current here, so audio keeps
        // running.
        if (isNoCallInCurrentTab) {
            notifier.stopAudio()
            // No call left: the call service leaves the foreground and its notification goes.
            findForegroundServicer().update()
        }

        // The audio manager and tones are released only when there is neither a current call nor
        // any stored session.
        if (isNoCallsExist) {
            notifier.releaseAudioManager()
            services.stopCallWaitingTone()
            services.cancelAll()
        }
    }

    fun removeFromCallMap(removeCall: CallSession) {
        val hubId = removeCall.hubId
        val call: CallSession? = callMap[hubId]
        // Removes the entry only when it equals removeCall, so a different session stored under
        // the same hub id stays.
        if (call != null && removeCall == call) {
            callMap.remove(hubId)
        }
    }

    fun clearCurrentCall(removeCall: CallSession) {
        if (currentCall != null && removeCall == currentCall) {
            // The first held session that is not Disconnected takes over after 3000 ms; when
            // several are held, ConcurrentHashMap iteration order decides which.
            val call2: CallSession? = findPendingCall()
            if (call2 != null) {
                switchCallDelayed(call2, 3000)
            } else {
                setCurrentCall(null)
            }
        }
    }

    fun setCurrentCall(call: CallSession?) {
        val previous = currentCall
        currentCall = call
        // Compared by reference: setting the same session again, or null over null, posts nothing.
        if (previous !== call) {
            EventPoster.postCallChanged(previous, call)
        }
    }

    fun showCallScreen(call: CallSession?) {
        if (call != null) {
            val manager = LockManager.getInstance()
            val activity: Activity? = manager.getTopActivity()
            // Opens the screen when the top activity is not a CallActivity, or when a video call's
            // own CallActivity is on top. A CallActivity for another hub, or any CallActivity
            // during a voice call, blocks it. Picture-in-picture windows of the same video call
            // are finished first.
            if (activity !is CallActivity || call.isVideo && call.hubId == activity.hubId) {
                for (act in manager.getActivityStack()) {
                    if (act is CallActivity && call.isVideo && call.hubId == act.hubId && act.isInPictureInPictureMode) {
                        act.finish()
                    }
                }
                val hubId = call.hubId
                Navigator.startCall(App.getInstance(), hubId)
            }
        }
    }

    /**
     * This is not a pure check: returnToCall may switch to or accept the chat's call while
     * answering true.
     */
    fun isChatInCall(chat: HubConversation?): Boolean {
        return if (chat != null) {
            returnToCall(chat.remoteId)
        } else false
    }

    fun refreshSignKey() {
        callManager.updateSignKey()
    }

    fun registerCall(call: CallSession) {
        // The session is stored and initialised first, so the hubReady tests below see the state
        // that init set.
        addCall(call)
        // A call that is not ringing becomes current only when no other call is current.
        if (isNoCallInCurrentTab && !call.hubReady) {
            switchToCall(call)
        }
        // A ringing call is offered through the call notification (screen, Answer, Decline).
        if (call.hubReady) {
            AppNotificationManager.getInstance().postNotification(Channel.CALL, NotificationArguments(chat = call.hub, call = call))
        }
    }

    fun attachCall(call: ICall) {
        val sipCall = getOrCreateCall(call)
        // Another current call gets resumeIfRunning before the new session replaces it; the call
        // itself, made current already by its own status report, stays as it is.
        if (currentCall != null && !isCurrentCall(sipCall)) {
            currentCall!!.resumeIfRunning()
        }
        switchToCall(sipCall)
    }

    fun replaceCurrentCall(call: ICall) {
        val sipCall = getOrCreateCall(call)
        // Only another call is held: the current one reported again stays as it is.
        if (currentCall != null && !isCurrentCall(sipCall)) {
            currentCall!!.resumeIfRunning()
        }
        setCurrentCall(sipCall)
    }

    fun getOrCreateCall(call: ICall): CallSession {
        // Returns the stored session for the hub id if there is one. A new session is stored
        // before init, but storeCall leaves a Stopped one out of the map, so it is still returned
        // and initialised yet not found by the next lookup.
        var created: CallSession? = findCall(call.hub_id())
        if (created != null) {
            return created
        }
        created = CallSession(call, this)
        storeCall(created)
        created.init()
        return created
    }

    fun addCall(call: CallSession) {
        storeCall(call)
        call.init()
    }

    fun storeCall(call: CallSession) {
        if (call.status == CallStatus.Stopped) {
            return
        }
        val remoteId: String = call.hubId
        callMap[remoteId] = call
    }

    fun findPendingCall(): CallSession? {
        return callMap.values.firstOrNull { call ->
            call.isOnHold && call.status != CallStatus.Disconnected
        }
    }

    fun containsCall(hubId: String?): Boolean {
        return callMap.containsKey(hubId)
    }

    fun getUnansweredCalls(): List<CallSession> {
        // Unanswered here means waiting (hubReady) and not yet connecting.
        return callMap.values.stream().filter { call ->
            call.hubReady && !call.isConnecting
        }.collect(Collectors.toList())
    }

    /**
     * ThreadMode.MAIN delivers on the main thread; priority 1 puts this ahead of default-priority
     * subscribers of the same event.
     */
    @org.greenrobot.eventbus.Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onIncomingGsmCallReceived(event: ShowEvent) {
        // During a call, as isInCall defines it, the GSM call is handed to GsmCallInterruption
        // with its own notification. Otherwise a waiting tone plays only if some call exists.
        if (isInCall) {
            GsmCallInterruption.onGsmCall()
            AppNotificationManager.getInstance().postNotification(Channel.GSM_CALL, null)
            return
        }
        if (!isNoCallsExist) {
            services.playCallWaitingTone()
        }
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onOutgoingGsmCallStarted(event: ResetChatsEvent) {
        // Runs resumeIfRunning on every session; the sessions stay in callMap.
        endAllCalls()
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun incomingGsmCallAnsweredEvent(event: RefreshEvent) {
        endAllCalls()
        services.stopCallWaitingTone()
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun incomingGsmCallEnded(event: StopEvent) {
        // Stops the waiting tone started in onIncomingGsmCallReceived and has the audio side
        // schedule Bluetooth SCO.
        services.stopCallWaitingTone()
        notifier.scheduleBluetoothSco()
    }

    fun findCall(hubId: String?): CallSession? {
        return callMap[hubId]
    }

    fun loadActiveCalls() {
        // Each core call passes through replaceCurrentCall, so the last one ends up current, and
        // each earlier one gets resumeIfRunning when it is replaced.
        val callIter = callManager.get_active_calls().iterator()
        while (callIter.hasNext()) {
            replaceCurrentCall(callIter.next())
        }
    }

    fun allCallsHaveStatus(checkingStatus: CallStatus): Boolean {
        // An empty map yields true, since allMatch holds over no elements.
        return callMap.values.stream().allMatch { session: CallSession -> session.status == checkingStatus }
    }

    fun anyCallHasStatus(checkingStatus: CallStatus): Boolean {
        // An empty map yields false.
        return callMap.values.any { session: CallSession -> session.status == checkingStatus }
    }

    inner class ActiveCallHandler : CallSlot() {
        override fun onCall(call: ICall) {
            LLog.d("OnActiveCallHandler")
            // The call's session takes the status the core reports (the other side answered, held
            // or hung up); an ended call leaves, as the user's own hang-up takes it off.
            val session = findCall(call.hub_id())
            session?.updateStatus(call.get_status())
            // An unknown call gets no status update here; replaceCurrentCall then creates and
            // stores its session.
            if (session != null && session.isDisconnected) onCallRemoved(session) else replaceCurrentCall(call)
        }
    }

    class CallMissedHandler : CallSlot() {
        override fun onCall(call: ICall) {}
    }

    class RecipientStatusHandler : RecipientStatusSlot() {
        override fun onRecipientStatus(call: ICall, userId: String, status: RecipientStatus) {}
    }

    inner class IncomingCallHandler : OnCallSlot() {
        override fun handle(call: ICall) {
            val sipCall = CallSession(call, this@CallManager)
            LLog.d("OnIncomingCallHandler")
            // Rings as the call comes in, before init marks the session as waiting (hubReady).
            services.playCallSound(sipCall)
            // registerCall runs from the posted Runnable, after playCallSound has already started.
            postToMainThread(Runnable { registerCall(sipCall) })
        }
    }

    class RxVolumeHandler : OnCallMapStringIntSlot() {
        override fun handle(call: ICall?, values: MapStringInt?) {
            // Forwards the core's rx volume map to EventPoster without change.
            EventPoster.postCallState(call, values)
        }
    }

    class RecipientsStatesHandler : OnCallRecipientsStatesSlot() {
        override fun handle(call: ICall?, states: MapStringRecipientState?) {
            // Forwards the recipients' states to EventPoster without change.
            EventPoster.postRecipientStates(call, states)
        }
    }
}
