/*
 * Turns chat, message, contact, call, connection and screen-lifecycle notifications into event
 * objects and publishes them on the process-wide default greenrobot EventBus. Each method builds
 * one event from its arguments and posts it, keeping no state of its own beyond the bus. EventBus
 * picks subscribers by the event's class, so methods that share a class reach the same handlers,
 * which must tell them apart by the event's fields. disconnectEventBus configures the default bus
 * and only takes effect if it runs before anything first calls EventBus.getDefault().
 */
package sa.lordadex

import androidx.recyclerview.widget.DiffUtil
import com.app.core.generated.CallStatus
import com.app.core.generated.Conference
import com.app.core.generated.CoreStartStage
import com.app.core.generated.ICall
import com.app.core.generated.MapStringInt
import com.app.core.generated.MapStringRecipientState
import com.app.core.generated.RecipientStatus
import com.app.core.generated.SessionState
import com.t1.android.utils.log.LLog
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lanbetec.PeerItem
import sa.lanbetec.RecipientItem
import sa.lanbetec.SenderInfo
import sa.teldano.CallSession
import sa.soltetix.MessageProvider
import app.text.FragmentHost
import messenger.events.BackEvent
import messenger.events.CallPair
import messenger.events.CallStatesHolder
import messenger.events.CallStatusHolder
import messenger.events.CallUserHolder
import messenger.events.CallUserPair
import messenger.events.CallUserStatus
import messenger.events.CallValueHolder
import messenger.events.CallState
import messenger.events.CameraState
import messenger.events.ChatChangeEvent
import messenger.events.ChatIndexHolder
import messenger.events.ChatIndexValue
import messenger.events.ChatOnlyEvent
import messenger.events.ChatPositionEvent
import messenger.events.ChatRef
import messenger.events.ChatSelection
import messenger.events.ChatsReloaded
import messenger.events.ClearAllEvent
import messenger.events.ClearChatsEvent
import messenger.events.ConferenceHolder
import messenger.events.ConnectedEvent
import messenger.events.ConnectionState
import messenger.events.ContactHolder
import messenger.events.ContactsUpdatedEvent
import messenger.events.DestroyEvent
import messenger.events.DiffEvent
import messenger.events.DownloadState
import messenger.events.ExitEvent
import messenger.events.FilePathHolder
import messenger.events.FontSizeState
import messenger.events.FragmentTypeChange
import messenger.events.FragmentTypeHolder
import messenger.events.FragmentTypeSelection
import messenger.events.HideEvent
import messenger.events.IndexHolder
import messenger.events.MessageBatchEvent
import messenger.events.MessageEvent
import messenger.events.MessageLocalEvent
import messenger.events.MessageSourceEvent
import messenger.events.MessageUpdateEvent
import messenger.events.OnlineFlag
import messenger.events.OnlineState
import messenger.events.ProgressEvent
import messenger.events.RecipientHolder
import messenger.events.RefreshAllEvent
import messenger.events.RefreshEvent
import messenger.events.RemoteIdHolder
import messenger.events.ReloadEvent
import messenger.events.ReloadMessagesEvent
import messenger.events.ResetChatsEvent
import messenger.events.ResetEvent
import messenger.events.ResumeEvent
import messenger.events.SaveEvent
import messenger.events.SendersEvent
import messenger.events.SessionStateEvent
import messenger.events.SessionStateHolder
import messenger.events.ShowEvent
import messenger.events.StartStageHolder
import messenger.events.StopEvent
import messenger.events.SwitchEvent
import messenger.events.TextMessage
import messenger.events.ToggleState

object EventPoster {
    @JvmStatic
    fun postChatAdded(chat: HubConversation) {
        EventBus.getDefault().post(ChatOnlyEvent(chat))
    }

    @JvmStatic
    fun postChatClosed(chat: HubConversation) {
        EventBus.getDefault().post(ChatRef(chat))
    }

    @JvmStatic
    fun postDiff(chat: HubConversation, diffResult: DiffUtil.DiffResult) {
        EventBus.getDefault().post(DiffEvent(chat, diffResult))
    }

    @JvmStatic
    fun postBack() {
        EventBus.getDefault().post(BackEvent())
    }

    @JvmStatic
    fun postMessageChanged(chat: HubConversation, messageIndex: Int, type: MessageProvider.ListType, message: MessageItem) {
        EventBus.getDefault().post(MessageSourceEvent(chat, messageIndex, type, message))
    }

    @JvmStatic
    fun postSenders(chat: HubConversation?, senders: List<SenderInfo>) {
        // A null chat drops the event silently, so subscribers never see a SendersEvent without a
        // conversation and callers get no sign that nothing was posted.
        if (chat == null) return
        EventBus.getDefault().post(SendersEvent(chat, senders))
    }

    @JvmStatic
    fun postChatIndex(chatIndex: Int) {
        EventBus.getDefault().post(ChatIndexValue(chatIndex))
    }

    @JvmStatic
    fun postMessageLocal(chat: HubConversation, messageLocalId: Int) {
        EventBus.getDefault().post(MessageLocalEvent(chat, messageLocalId))
    }

    @JvmStatic
    fun postFragmentShown(typeOfFragment: FragmentHost.FragmentType) {
        EventBus.getDefault().post(FragmentTypeSelection(typeOfFragment))
    }

    @JvmStatic
    fun postFragmentHidden(typeOfFragment: FragmentHost.FragmentType) {
        // Shown, hidden and removed each use a distinct event class, so a subscriber must register
        // for each of the three classes to follow a fragment through all of them.
        EventBus.getDefault().post(FragmentTypeChange(typeOfFragment))
    }

    @JvmStatic
    fun postFragmentRemoved(typeOfFragment: FragmentHost.FragmentType) {
        EventBus.getDefault().post(FragmentTypeHolder(typeOfFragment))
    }

    @JvmStatic
    fun postClearAll() {
        EventBus.getDefault().post(ClearAllEvent())
    }

    @JvmStatic
    fun postFontSize(fontSize: Int) {
        EventBus.getDefault().post(FontSizeState(fontSize))
    }

    @JvmStatic
    fun postClearChats() {
        EventBus.getDefault().post(ClearChatsEvent())
    }

    /**
     * This goes through postSticky() rather than the post() used by most posters in this object. Keep the call
     * as it is, since switching it would change which of the two paths the event takes.
     */
    @JvmStatic
    fun postOnline(isOnline: Boolean) {
        EventBus.getDefault().postSticky(OnlineState(isOnline))
    }

    @JvmStatic
    fun postConnectivity(isOnline: Boolean) {
        // Carries the same Boolean as postOnline, but in a different class and without sticky
        // delivery. OnlineState subscribers do not receive it, and a subscriber that registers
        // later does not get the last value.
        EventBus.getDefault().post(OnlineFlag(isOnline))
    }

    @JvmStatic
    fun postSession(sessionState: SessionState) {
        // Unlike postConnectionSession, this is not kept on the bus, so only subscribers already
        // registered receive the state.
        EventBus.getDefault().post(SessionStateHolder(sessionState))
    }

    /**
     * Like postOnline and postRefreshAll, this posts through postSticky() rather than post(). postSession
     * posts the same SessionState through post() wrapped in a different event type.
     */
    @JvmStatic
    fun postConnectionSession(sessionState: SessionState) {
        EventBus.getDefault().postSticky(SessionStateEvent(sessionState))
    }

    @JvmStatic
    fun postReset() {
        EventBus.getDefault().post(ResetEvent())
    }

    @JvmStatic
    fun postChatSelected(chat: HubConversation) {
        EventBus.getDefault().post(ChatSelection(chat))
    }

    @JvmStatic
    fun postChatIndexChanged(chat: HubConversation, index: Int) {
        EventBus.getDefault().post(ChatIndexHolder(chat, index))
    }

    @JvmStatic
    fun postChatMoved(chat: HubConversation, chatIndex: Int) {
        EventBus.getDefault().post(ChatPositionEvent(chat, chatIndex))
    }

    @JvmStatic
    fun postConferenceCleared() {
        // Posts the same class as postConferenceChanged, with a null chat and false. It matches
        // postConferenceChanged(null, false), so ChatChangeEvent handlers must accept a null
        // conversation.
        EventBus.getDefault().post(ChatChangeEvent(null, false))
    }

    @JvmStatic
    fun postConferenceChanged(changedChat: HubConversation?, isConference: Boolean) {
        EventBus.getDefault().post(ChatChangeEvent(changedChat, isConference))
    }

    @JvmStatic
    fun postContact(contact: PeerItem) {
        EventBus.getDefault().post(ContactHolder(contact))
    }

    @JvmStatic
    fun postContactChanged(changedContact: PeerItem, type: ContactsUpdatedEvent.ContactChangeType) {
        EventBus.getDefault().post(ContactsUpdatedEvent(changedContact, type))
    }

    @JvmStatic
    fun disconnectEventBus() {
        try {
            // Builds a bus that does not log when an event has no subscriber, and installs it as
            // the default. EventBus allows this only before the default instance exists. Once any
            // getDefault() call has run, it throws instead of replacing the bus.
            EventBus.builder().logNoSubscriberMessages(false).installDefaultEventBus()
        } catch (e: Exception) {
            // Any such failure is logged and swallowed. The existing default bus stays in use with
            // its logging settings unchanged, and the caller is not told.
            LLog.e(e)
        }
    }

    @JvmStatic
    fun postChatsReloaded() {
        EventBus.getDefault().post(ChatsReloaded())
    }

    @JvmStatic
    fun postConnection(connected: Boolean) {
        EventBus.getDefault().post(ConnectionState(connected))
    }

    @JvmStatic
    fun postRefreshAll() {
        // Being sticky, the last RefreshAllEvent stays on the bus. Every later subscriber that
        // registers for sticky delivery receives it until it is removed, not only the subscribers
        // present now.
        EventBus.getDefault().postSticky(RefreshAllEvent())
    }

    @JvmStatic
    fun postOn(on: Boolean) {
        EventBus.getDefault().post(ToggleState(on))
    }

    @JvmStatic
    fun postSave() {
        EventBus.getDefault().post(SaveEvent())
    }

    @JvmStatic
    fun postCameraDisabled(isCameraDisable: Boolean) {
        EventBus.getDefault().post(CameraState(isCameraDisable))
    }

    @JvmStatic
    fun postRecipient(recipient: RecipientItem) {
        EventBus.getDefault().post(RecipientHolder(recipient))
    }

    @JvmStatic
    fun postCallState(call: ICall?, values: MapStringInt?) {
        // Events are posted only when a call exists. A null call skips posting, while a null
        // values map is passed into CallState as is.
        if (call == null) return
        EventBus.getDefault().post(CallState(call, values))
    }

    @JvmStatic
    fun postResetChats() {
        EventBus.getDefault().post(ResetChatsEvent())
    }

    @JvmStatic
    fun postConnected() {
        // No constructor is called here, so every call posts the same value that ConnectedEvent
        // names rather than a new event. DestroyEvent below is posted the same way.
        EventBus.getDefault().post(ConnectedEvent)
    }

    @JvmStatic
    fun postProgress(progress: Int, restore: Boolean) {
        // postProgress, postShow and postDismiss all post ProgressEvent and differ only in the
        // type field. Subscribers must switch on that type. Show and dismiss always send 0 as the
        // progress.
        EventBus.getDefault().post(ProgressEvent(ProgressEvent.ProgressEventType.PROGRESS, progress, restore))
    }

    @JvmStatic
    fun postStartStage(coreStartStage: CoreStartStage) {
        EventBus.getDefault().post(StartStageHolder(coreStartStage))
    }

    @JvmStatic
    fun postRecipientStates(call: ICall?, states: MapStringRecipientState?) {
        // Same guard as postCallState: a null call drops the event, and a null states map is
        // forwarded inside CallStatesHolder.
        if (call == null) return
        EventBus.getDefault().post(CallStatesHolder(call, states))
    }

    @JvmStatic
    fun postError(msg: String?) {
        // A null message is dropped, so subscribers only ever receive a TextMessage built from a
        // real String.
        if (msg == null) return
        EventBus.getDefault().post(TextMessage(msg))
    }

    @JvmStatic
    fun postReloadMessages() {
        EventBus.getDefault().post(ReloadMessagesEvent())
    }

    @JvmStatic
    fun postFile(filePath: String) {
        EventBus.getDefault().post(FilePathHolder(filePath))
    }

    @JvmStatic
    fun postShow(restore: Boolean) {
        EventBus.getDefault().post(ProgressEvent(ProgressEvent.ProgressEventType.SHOW, 0, restore))
    }

    @JvmStatic
    fun postCallChanged(oldCall: CallSession?, newCall: CallSession?) {
        // Either side may be null and is forwarded without a check. For example, (null, newCall)
        // reaches subscribers as a CallPair whose old call is null.
        EventBus.getDefault().post(CallPair(oldCall, newCall))
    }

    @JvmStatic
    fun postResume() {
        EventBus.getDefault().post(ResumeEvent())
    }

    @JvmStatic
    fun postDestroy() {
        EventBus.getDefault().post(DestroyEvent)
    }

    @JvmStatic
    fun postCallValue(call: CallSession, value: Int) {
        // The value is passed through untouched, with no range check, so its meaning rests
        // entirely on the caller and the subscriber.
        EventBus.getDefault().post(CallValueHolder(call, value))
    }

    @JvmStatic
    fun postDismiss(restore: Boolean) {
        EventBus.getDefault().post(ProgressEvent(ProgressEvent.ProgressEventType.DISMISS, 0, restore))
    }

    @JvmStatic
    fun postRecipientStatus(call: CallSession, userId: String, status: RecipientStatus) {
        EventBus.getDefault().post(CallUserStatus(call, userId, status))
    }

    @JvmStatic
    fun postRefresh() {
        EventBus.getDefault().post(RefreshEvent())
    }

    @JvmStatic
    fun postCallStatus(call: CallSession, status: CallStatus?) {
        EventBus.getDefault().post(CallStatusHolder(call, status))
    }

    @JvmStatic
    fun postStop() {
        EventBus.getDefault().post(StopEvent())
    }

    @JvmStatic
    fun postUser(call: CallSession, userId: String) {
        EventBus.getDefault().post(CallUserHolder(call, userId))
    }

    @JvmStatic
    fun postShowEvent() {
        EventBus.getDefault().post(ShowEvent())
    }

    @JvmStatic
    fun postUserRemoved(call: CallSession, userId: String) {
        // Posts a CallUserPair rather than the CallUserHolder that postUser uses. Adding and
        // removing a user therefore reach different handlers even though the arguments are the
        // same.
        EventBus.getDefault().post(CallUserPair(call, userId))
    }

    @JvmStatic
    fun postHide() {
        EventBus.getDefault().post(HideEvent())
    }

    @JvmStatic
    fun postExit() {
        EventBus.getDefault().post(ExitEvent())
    }

    @JvmStatic
    fun postReloadEvent() {
        EventBus.getDefault().post(ReloadEvent())
    }

    @JvmStatic
    fun postConference(conference: Conference) {
        EventBus.getDefault().post(ConferenceHolder(conference))
    }

    @JvmStatic
    fun postSwitch() {
        EventBus.getDefault().post(SwitchEvent())
    }

    @JvmStatic
    fun postDownloadProgress(updateDownloaded: Boolean, downloading: Boolean, progress: Double) {
        // All three values are forwarded as given, with no clamping, so a progress outside the
        // range the subscriber expects reaches it unchanged.
        EventBus.getDefault().post(DownloadState(updateDownloaded, downloading, progress))
    }

    @JvmStatic
    fun postIndex(index: Int) {
        EventBus.getDefault().post(IndexHolder(index))
    }

    @JvmStatic
    fun postMessagesLoaded(chat: HubConversation, index: Int, size: Int) {
        // Same event as postMessagesLoadedWithFlag with firstTime fixed to false. A subscriber
        // therefore cannot tell which of the two methods posted a batch whose flag is false.
        EventBus.getDefault().post(MessageBatchEvent(chat, index, size, false))
    }

    @JvmStatic
    fun postMessagesLoadedWithFlag(chat: HubConversation, index: Int, size: Int, firstTime: Boolean) {
        EventBus.getDefault().post(MessageBatchEvent(chat, index, size, firstTime))
    }

    @JvmStatic
    fun postMessageUpdated(chat: HubConversation, messageIndex: Int, message: MessageItem) {
        // The list of further indexes is always null here. Subscribers must accept a null list and
        // treat it as updating only messageIndex.
        EventBus.getDefault().post(MessageUpdateEvent(chat, messageIndex, message, null))
    }

    @JvmStatic
    fun postMessageUpdatedWithList(chat: HubConversation?, messageIndex: Int, message: MessageItem, messagesToUpdate: ArrayList<Int>?) {
        // Unlike postMessageUpdated, this accepts a nullable chat and drops the event when it is
        // null. A null messagesToUpdate list is still forwarded.
        if (chat == null) return
        EventBus.getDefault().post(MessageUpdateEvent(chat, messageIndex, message, messagesToUpdate))
    }

    @JvmStatic
    fun postRemoteId(remoteId: String) {
        EventBus.getDefault().post(RemoteIdHolder(remoteId))
    }

    @JvmStatic
    fun postMessageInserted(chat: HubConversation, messageIndex: Int, message: MessageItem) {
        // MessageEvent is a separate class from MessageUpdateEvent, so handlers for inserted
        // messages and for updated messages are registered apart.
        EventBus.getDefault().post(MessageEvent(chat, messageIndex, message))
    }
}
