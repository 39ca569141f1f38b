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
import sa.fo.c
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
        c.d().l(ChatOnlyEvent(chat))
    }

    @JvmStatic
    fun postChatClosed(chat: HubConversation) {
        c.d().l(ChatRef(chat))
    }

    @JvmStatic
    fun postDiff(chat: HubConversation, diffResult: DiffUtil.DiffResult) {
        c.d().l(DiffEvent(chat, diffResult))
    }

    @JvmStatic
    fun postBack() {
        c.d().l(BackEvent())
    }

    @JvmStatic
    fun postMessageChanged(chat: HubConversation, messageIndex: Int, type: MessageProvider.ListType, message: MessageItem) {
        c.d().l(MessageSourceEvent(chat, messageIndex, type, message))
    }

    /**
     * A null chat posts nothing. The senders list is forwarded as given, even when it is empty.
     */
    @JvmStatic
    fun postSenders(chat: HubConversation?, senders: List<SenderInfo>) {
        if (chat == null) return
        c.d().l(SendersEvent(chat, senders))
    }

    @JvmStatic
    fun postChatIndex(chatIndex: Int) {
        c.d().l(ChatIndexValue(chatIndex))
    }

    @JvmStatic
    fun postMessageLocal(chat: HubConversation, messageLocalId: Int) {
        c.d().l(MessageLocalEvent(chat, messageLocalId))
    }

    @JvmStatic
    fun postFragmentShown(typeOfFragment: FragmentHost.FragmentType) {
        c.d().l(FragmentTypeSelection(typeOfFragment))
    }

    @JvmStatic
    fun postFragmentHidden(typeOfFragment: FragmentHost.FragmentType) {
        c.d().l(FragmentTypeChange(typeOfFragment))
    }

    @JvmStatic
    fun postFragmentRemoved(typeOfFragment: FragmentHost.FragmentType) {
        c.d().l(FragmentTypeHolder(typeOfFragment))
    }

    @JvmStatic
    fun postClearAll() {
        c.d().l(ClearAllEvent())
    }

    @JvmStatic
    fun postFontSize(fontSize: Int) {
        c.d().l(FontSizeState(fontSize))
    }

    @JvmStatic
    fun postClearChats() {
        c.d().l(ClearChatsEvent())
    }

    /**
     * This goes through o() rather than the l() used by most posters in this object. Keep the call
     * as it is, since switching it would change which of the two paths the event takes.
     */
    @JvmStatic
    fun postOnline(isOnline: Boolean) {
        c.d().o(OnlineState(isOnline))
    }

    @JvmStatic
    fun postConnectivity(isOnline: Boolean) {
        c.d().l(OnlineFlag(isOnline))
    }

    @JvmStatic
    fun postSession(sessionState: SessionState) {
        c.d().l(SessionStateHolder(sessionState))
    }

    /**
     * Like postOnline and postRefreshAll, this posts through o() rather than l(). postSession
     * posts the same SessionState through l() wrapped in a different event type.
     */
    @JvmStatic
    fun postConnectionSession(sessionState: SessionState) {
        c.d().o(SessionStateEvent(sessionState))
    }

    @JvmStatic
    fun postReset() {
        c.d().l(ResetEvent())
    }

    @JvmStatic
    fun postChatSelected(chat: HubConversation) {
        c.d().l(ChatSelection(chat))
    }

    @JvmStatic
    fun postChatIndexChanged(chat: HubConversation, index: Int) {
        c.d().l(ChatIndexHolder(chat, index))
    }

    @JvmStatic
    fun postChatMoved(chat: HubConversation, chatIndex: Int) {
        c.d().l(ChatPositionEvent(chat, chatIndex))
    }

    /**
     * This posts the same ChatChangeEvent type as postConferenceChanged, but with a null chat.
     * Subscribers to ChatChangeEvent must handle a null chat.
     */
    @JvmStatic
    fun postConferenceCleared() {
        c.d().l(ChatChangeEvent(null, false))
    }

    @JvmStatic
    fun postConferenceChanged(changedChat: HubConversation?, isConference: Boolean) {
        c.d().l(ChatChangeEvent(changedChat, isConference))
    }

    @JvmStatic
    fun postContact(contact: PeerItem) {
        c.d().l(ContactHolder(contact))
    }

    @JvmStatic
    fun postContactChanged(changedContact: PeerItem, type: ContactsUpdatedEvent.ContactChangeType) {
        c.d().l(ContactsUpdatedEvent(changedContact, type))
    }

    /**
     * Failures here are logged and swallowed, so this never throws to the caller. Callers cannot
     * tell whether the disconnect took effect.
     */
    @JvmStatic
    fun disconnectEventBus() {
        try {
            c.b().e(false).d()
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    @JvmStatic
    fun postChatsReloaded() {
        c.d().l(ChatsReloaded())
    }

    @JvmStatic
    fun postConnection(connected: Boolean) {
        c.d().l(ConnectionState(connected))
    }

    @JvmStatic
    fun postRefreshAll() {
        c.d().o(RefreshAllEvent())
    }

    @JvmStatic
    fun postOn(on: Boolean) {
        c.d().l(ToggleState(on))
    }

    @JvmStatic
    fun postSave() {
        c.d().l(SaveEvent())
    }

    @JvmStatic
    fun postCameraDisabled(isCameraDisable: Boolean) {
        c.d().l(CameraState(isCameraDisable))
    }

    @JvmStatic
    fun postRecipient(recipient: RecipientItem) {
        c.d().l(RecipientHolder(recipient))
    }

    /**
     * A null call drops the event silently, yet a null values map is passed through. Subscribers
     * to CallState may therefore see null values, but never a null call.
     */
    @JvmStatic
    fun postCallState(call: ICall?, values: MapStringInt?) {
        if (call == null) return
        c.d().l(CallState(call, values))
    }

    @JvmStatic
    fun postResetChats() {
        c.d().l(ResetChatsEvent())
    }

    /**
     * ConnectedEvent is referenced without a constructor call, so every post shares the same
     * instance. Subscribers cannot tell one post from another by identity.
     */
    @JvmStatic
    fun postConnected() {
        c.d().l(ConnectedEvent)
    }

    /**
     * postProgress, postShow and postDismiss all post ProgressEvent and differ only in its type.
     * Subscribers must switch on that type, because show and dismiss always carry progress 0.
     */
    @JvmStatic
    fun postProgress(progress: Int, restore: Boolean) {
        c.d().l(ProgressEvent(ProgressEvent.ProgressEventType.PROGRESS, progress, restore))
    }

    @JvmStatic
    fun postStartStage(coreStartStage: CoreStartStage) {
        c.d().l(StartStageHolder(coreStartStage))
    }

    /**
     * Same rule as postCallState: a null call posts nothing, while null states are forwarded
     * unchanged.
     */
    @JvmStatic
    fun postRecipientStates(call: ICall?, states: MapStringRecipientState?) {
        if (call == null) return
        c.d().l(CallStatesHolder(call, states))
    }

    /**
     * A null message posts nothing rather than an empty TextMessage.
     */
    @JvmStatic
    fun postError(msg: String?) {
        if (msg == null) return
        c.d().l(TextMessage(msg))
    }

    @JvmStatic
    fun postReloadMessages() {
        c.d().l(ReloadMessagesEvent())
    }

    @JvmStatic
    fun postFile(filePath: String) {
        c.d().l(FilePathHolder(filePath))
    }

    /**
     * Progress is fixed at 0 here; only restore is carried through from the caller.
     */
    @JvmStatic
    fun postShow(restore: Boolean) {
        c.d().l(ProgressEvent(ProgressEvent.ProgressEventType.SHOW, 0, restore))
    }

    @JvmStatic
    fun postCallChanged(oldCall: CallSession?, newCall: CallSession?) {
        c.d().l(CallPair(oldCall, newCall))
    }

    @JvmStatic
    fun postResume() {
        c.d().l(ResumeEvent())
    }

    /**
     * As with postConnected, DestroyEvent is a single shared instance, not a new one per call.
     */
    @JvmStatic
    fun postDestroy() {
        c.d().l(DestroyEvent)
    }

    @JvmStatic
    fun postCallValue(call: CallSession, value: Int) {
        c.d().l(CallValueHolder(call, value))
    }

    @JvmStatic
    fun postDismiss(restore: Boolean) {
        c.d().l(ProgressEvent(ProgressEvent.ProgressEventType.DISMISS, 0, restore))
    }

    @JvmStatic
    fun postRecipientStatus(call: CallSession, userId: String, status: RecipientStatus) {
        c.d().l(CallUserStatus(call, userId, status))
    }

    @JvmStatic
    fun postRefresh() {
        c.d().l(RefreshEvent())
    }

    @JvmStatic
    fun postCallStatus(call: CallSession, status: CallStatus?) {
        c.d().l(CallStatusHolder(call, status))
    }

    @JvmStatic
    fun postStop() {
        c.d().l(StopEvent())
    }

    @JvmStatic
    fun postUser(call: CallSession, userId: String) {
        c.d().l(CallUserHolder(call, userId))
    }

    @JvmStatic
    fun postShowEvent() {
        c.d().l(ShowEvent())
    }

    @JvmStatic
    fun postUserRemoved(call: CallSession, userId: String) {
        c.d().l(CallUserPair(call, userId))
    }

    @JvmStatic
    fun postHide() {
        c.d().l(HideEvent())
    }

    @JvmStatic
    fun postExit() {
        c.d().l(ExitEvent())
    }

    @JvmStatic
    fun postReloadEvent() {
        c.d().l(ReloadEvent())
    }

    @JvmStatic
    fun postConference(conference: Conference) {
        c.d().l(ConferenceHolder(conference))
    }

    @JvmStatic
    fun postSwitch() {
        c.d().l(SwitchEvent())
    }

    @JvmStatic
    fun postDownloadProgress(updateDownloaded: Boolean, downloading: Boolean, progress: Double) {
        c.d().l(DownloadState(updateDownloaded, downloading, progress))
    }

    @JvmStatic
    fun postIndex(index: Int) {
        c.d().l(IndexHolder(index))
    }

    /**
     * firstTime is always false here. Use postMessagesLoadedWithFlag when a subscriber must tell
     * the first batch apart.
     */
    @JvmStatic
    fun postMessagesLoaded(chat: HubConversation, index: Int, size: Int) {
        c.d().l(MessageBatchEvent(chat, index, size, false))
    }

    @JvmStatic
    fun postMessagesLoadedWithFlag(chat: HubConversation, index: Int, size: Int, firstTime: Boolean) {
        c.d().l(MessageBatchEvent(chat, index, size, firstTime))
    }

    /**
     * The update list is always null here. Use postMessageUpdatedWithList to name other indices to
     * refresh.
     */
    @JvmStatic
    fun postMessageUpdated(chat: HubConversation, messageIndex: Int, message: MessageItem) {
        c.d().l(MessageUpdateEvent(chat, messageIndex, message, null))
    }

    /**
     * A null chat posts nothing. A null messagesToUpdate is forwarded, matching what
     * postMessageUpdated always sends.
     */
    @JvmStatic
    fun postMessageUpdatedWithList(chat: HubConversation?, messageIndex: Int, message: MessageItem, messagesToUpdate: ArrayList<Int>?) {
        if (chat == null) return
        c.d().l(MessageUpdateEvent(chat, messageIndex, message, messagesToUpdate))
    }

    @JvmStatic
    fun postRemoteId(remoteId: String) {
        c.d().l(RemoteIdHolder(remoteId))
    }

    @JvmStatic
    fun postMessageInserted(chat: HubConversation, messageIndex: Int, message: MessageItem) {
        c.d().l(MessageEvent(chat, messageIndex, message))
    }
}
