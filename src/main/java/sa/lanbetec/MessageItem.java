/*
 * Wraps one core Message and caches display state derived from it: type, status flags, sender,
 * text, time, attachment and quote. A caller builds it with the message, where the conversation is
 * either passed in or looked up through MediaMessages, and then calls bindMessage or bindCurrent.
 * Binding fixes msgLocalId and runs bindContent, which reads the type and status and hands off to
 * a per-type refresh routine that fills the cached fields. Most getters return those cached
 * fields, so they keep old values until a refresh runs. Answer, forward, edit, pin and formatting
 * queries instead go straight to managers reached through App, and the custom-data setters write
 * to the message on a background executor.
 */
package sa.lanbetec;

import android.text.SpannedString;

import com.app.core.generated.Answer;
import com.app.core.generated.AnswerManager;
import com.app.core.generated.AnswerType;
import com.app.core.generated.Attachment;
import com.app.core.generated.IFuture;
import com.app.core.generated.Message;
import com.app.core.generated.MessageInfo;
import com.app.core.generated.MessageStatus;
import com.app.core.generated.MessageSubType;
import com.app.core.generated.MessageTextFragments;
import com.app.core.generated.MessageType;
import com.app.core.generated.OnChangedSlot;
import com.app.core.generated.Peer;
import com.app.core.generated.Quote;
import com.app.core.generated.Recipient;
import com.app.core.generated.TextFragment;
import com.app.core.generated.VectorRecipients;
import com.t1.android.App;
import com.t1.android.utils.log.LLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import sa.selnedor.TextFragmentInfo;
import sa.miratra.ExecutorKt;
import sa.miratra.FormattedTextKt;
import sa.almenex.MediaMessages;
import sa.qc.Profile;
import sa.beldelix.CollectionUtils;
import sa.beldelix.DateUtils;
import sa.beldelix.TextUtils2;

public class MessageItem {
    /**
     * Source of all derived state; bindContent replaces it for running calls, and ensureLoaded
     * fills it from the profile when it is null.
     */
    public Message message;
    public String remoteId;
    /**
     * The sent, read, delivered and decrypted flags are set from the core status by the text and
     * file refresh paths; call messages and markRead update only read.
     */
    public boolean sent;
    public boolean read;
    public boolean delivered;
    public boolean decrypted;
    public boolean missed;
    public boolean outgoing;
    public boolean videoCall;
    public boolean flagged;
    /**
     * Holds different content per type: the message body for Text and FileMessage, but a display
     * name for call messages (refreshDisplayName) and the conversation name for hub events
     * (refreshCallSender).
     */
    public String text;
    public HubConversation conversation;
    /**
     * Identity used by equals and hashCode, and the key used to re-read running calls from the
     * profile; it stays 0 until bindMessage sets it.
     */
    public int msgLocalId;
    public int senderId;
    public long displayTime;
    public Date displayDate;
    public MessageType messageType;
    public MessageSubType messageSubType;
    public SenderInfo sender;
    public AttachmentItem attachment;
    /**
     * Both constructors start this at Sending; bindContent overwrites it with the core status,
     * which may be null.
     */
    public MessageStatus status;
    /**
     * Built at most once by refreshQuote and never replaced afterwards.
     */
    public QuotePreview quote;
    public String duration;

    /**
     * A null value means the manager has not been asked yet; see hasUnsupportedTags2.
     */
    public Boolean hasUnsupportedTags;

    /**
     * Custom-data key for an int; getAndroidSupport reads -1 when nothing is stored under it.
     */
    public static String supportedOnAndroidKey = "is_supported_on_android";

    /**
     * Leaves sender unchanged when the message has no sender recipient; needs a non-null
     * conversation to do the lookup.
     */
    public final void resolveSenderRecipient() {
        Recipient recipient = message.get_sender_recipient();
        if (recipient != null) {
            this.sender = conversation.getContact(recipient);
        }
    }

    /**
     * A null or empty vector gives "". Otherwise the names are joined with ", ", using the same
     * fallback rules as recipientDisplayName. For example, recipients named A and B plus one with
     * a blank name and remote id x give "A, B, x", and a null entry contributes an empty part,
     * giving "A, , B".
     */
    public static String joinRecipientNames(VectorRecipients recipients) {
        if (recipients == null) {
            return "";
        }
        int count = recipients.size();
        if (count == 0) {
            return "";
        }
        String result = recipientDisplayName(recipients.get(0));
        StringBuilder sb = new StringBuilder();
        sb.append(result);
        for (int i = 1; i < count; ++i) {
            result = ", ";
            sb.append(result);
            sb.append(recipientDisplayName(recipients.get(i)));
        }
        return sb.toString();
    }


    public static String peerDisplayName(Peer peer) {
        if (peer == null) {
            return "";
        }
        return peer.get_display_name();
    }


    /**
     * A non-null peer always overrides the recipient's own name, even when the peer's name is
     * blank. In that case, as with any blank name, the recipient's remote id is returned instead.
     */
    public static String recipientDisplayName(Recipient recipient) {
        if (recipient == null) {
            return "";
        }
        String name = recipient.get_display_name();
        Peer peer = recipient.get_peer();
        if (peer != null) {
            name = peerDisplayName(peer);
        }
        if (TextUtils2.isBlank(name)) {
            return recipient.get_remote_id();
        }
        return name;
    }


    /**
     * Asks the answer manager on every call; nothing is cached.
     */
    public boolean hasNoAnswers() {
        return getAnswerManager2().getAnswers(this.message).isEmpty();
    }

    public void doNothing() {

    }

    public void markFlagged() {
        this.flagged = true;
    }

    /**
     * Status starts as Sending until bindContent reads the real one from the core.
     */
    @Deprecated
    public MessageItem(Message message, HubConversation conversation) {
        this.message = message;
        this.conversation = conversation;
        this.status = MessageStatus.Sending;
    }


    /**
     * The conversation is found from the message; if findChat yields null, bindMessage and
     * bindCurrent return false and nothing is bound.
     */
    public MessageItem(Message message) {
        this.message = message;
        this.conversation = MediaMessages.INSTANCE.findChat(message);
        this.status = MessageStatus.Sending;
    }


    /**
     * Returns false without touching any field when the message or conversation is missing.
     * msgLocalId must be stored before bindContent, because the call-type branch re-reads the
     * message by that id.
     */
    public boolean bindMessage(int msgLocalId, boolean autoDownload) {
        if (this.message == null || this.conversation == null) {
            return false;
        }
        this.msgLocalId = msgLocalId;
        bindContent(autoDownload);
        return true;
    }


    /**
     * Binds using the wrapped message's own local id rather than a caller-supplied one.
     */
    public boolean bindCurrent(boolean autoDownload) {
        if (this.message == null || this.conversation == null) {
            return false;
        }
        return bindMessage(this.message.get_local_id(), autoDownload);
    }


    /**
     * Type and subtype are read first. For running calls the message is swapped for a fresh copy,
     * then the status is read, and only then does the second switch pick the refresh routine.
     * Types with no case leave every other field as it was, and autoDownload matters only for
     * FileMessage. messageType must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    public void bindContent(boolean autoDownload) {
        this.messageSubType = this.message.get_subtype();
        this.messageType = this.message.get_type();
        switch (this.messageType) {
            case PendingCall:
            case CurrentCall:
                // messages of running calls are read again from the profile
                this.message = getCore().getMessage(this.msgLocalId);
                // The type is read again because the fresh copy may now hold a different call
                // type, and the dispatch below must follow the new type.
                this.messageType = this.message.get_type();
                break;
            default:
                break;
        }
        // Must run before dispatch: updateSentState, reached from the text and file paths,
        // switches on this.status.
        this.status = getStatusFromCore();
        switch (this.messageType) {
            case PendingCall:
                refreshPendingCall();
                return;
            case CurrentCall:
                refreshCurrentCall();
                return;
            case Text:
                refreshTextState();
                return;
            case FileMessage:
                refreshWithAttachment(autoDownload);
                return;
            case EnterHub:
                refreshEnterHub();
                return;
            case LeaveHub:
                refreshLeaveHub();
                return;
            case AnsweredCall:
                refreshAnsweredCall();
                return;
            case UnansweredCall:
                refreshUnansweredCall();
                return;
            default:
                return;
        }
    }


    /**
     * Acts as a toggle. Local conversations are ignored. If the user's existing answer matches the
     * request, it is removed; for example, a current Yes with agree=true removes the answer, while
     * a current Yes with agree=false calls answerDisagree. Exceptions while recording are logged
     * and swallowed, but the removal path is not wrapped.
     */
    public void answerAgreement(boolean agree) {
        if (getConversation().isLocal()) {
            return;
        }

        if (hasCurrentUserAnswer() && ((agree && getCurrentUserAnswerType() == AnswerType.Yes)
                || (!agree && getCurrentUserAnswerType() == AnswerType.No))) {
            getAnswerManager2().removeAnswer(this.message);
            return;
        }
        try {
            if (agree) {
                getAnswerManager2().answerAgree(this.message);
            } else {
                getAnswerManager2().answerDisagree(this.message);
            }
        } catch (Exception e) {
            LLog.e(e);
        }
    }

    public final boolean hasCurrentUserAnswer() {
        // The type Nothing means the current user has not answered.
        return getAnswerManager2().getCurrentUserAnswer(this.message).get_type() != AnswerType.Nothing;
    }

    public String getRemoteId() {
        return this.remoteId;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public AnswerManager getAnswerManager2() {
        return App.getDataHub().getCore().getAnswerManager();
    }

    /**
     * Copies the manager's result into a new ArrayList, so the caller can change the returned list
     * without affecting the manager's data.
     */
    public List<Answer> getAnswerList() {
        List<Answer> answers = new ArrayList<>(getAnswerManager2().getAnswers(this.message));
        LLog.d("Agreement - getAnswers - %d", answers.size());
        return answers;
    }

    public int getDisagreeCount() {
        // The manager's count is narrowed to int by the cast.
        int disAgreeCount = (int) getAnswerManager2().countAnswers(this.message, AnswerType.No);
        LLog.d("Agreement - getDisagreeCount - %d", disAgreeCount);
        return disAgreeCount;
    }

    public int getAgreeCount() {
        int agreeCount = (int) getAnswerManager2().countAnswers(this.message, AnswerType.Yes);
        LLog.d("Agreement - getAgreeCount - %d", agreeCount);
        return agreeCount;
    }

    public boolean isAnswered2() {
        return getAnswerManager2().isAnswered(this.message);
    }

    public AnswerType getCurrentUserAnswerType() {
        return getAnswerManager2().getCurrentUserAnswer(this.message).get_type();
    }


    public boolean isForwarded2() {
        return App.getDataHub().getCore().getForwardManager().isForwarded(this.message);
    }

    public MessageInfo getForwardedInfo() {
        return App.getDataHub().getCore().getForwardManager().getOriginalMessageInfo(this.message);
    }

    public AttachmentItem getAttachmentInfo() {
        return this.attachment;
    }

    public boolean isReceivingAttachment() {
        return this.message.is_receiving_attachment();
    }

    public boolean isSendingAttachment() {
        return this.message.is_sending_attachment();
    }

    public boolean isFavorite() {
        return this.message.get_favorite();
    }

    public void setFavorite(boolean isFavorite) {
        this.message.set_favorite(isFavorite);
    }

    public long getLastEditingTime2() {
        return App.getDataHub().getCore().getEditManager().getLastEditingTime(this.message);
    }

    public boolean wasEdited2() {
        return App.getDataHub().getCore().getEditManager().wasEdited(this.message);
    }

    /**
     * Editing needs both the edit manager's permission and no answers, so once anyone has
     * answered, the message can no longer be edited.
     */
    public boolean canEdit() {
        return App.getDataHub().getCore().getEditManager().canEditMessage(this.message) && this.hasNoAnswers();
    }

    public boolean isPinned2() {
        return App.getConfig().getPinManager().isPinned(this.message);
    }

    public MessageStatus getStatus2() {
        return this.status;
    }
    public IFuture receiveAttachment(OnChangedSlot progressSlot) {
        return this.message.receiveAttachment(progressSlot);
    }

    public Date getDisplayDate() {
        return displayDate;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    /**
     * getFragments builds a fresh list on each call, so this walks the message's fragments twice;
     * the tag test is an exact, case-sensitive match on "url".
     */
    public boolean hasUrlFragment() {
        if (CollectionUtils.isEmptyList(getFragments())) {
            return false;
        }

        for (TextFragmentInfo textFragmentInfo : getFragments()) {
            if (textFragmentInfo.getTag().equals("url")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Hub events are skipped. Otherwise the unread manager marks the message by hub and local id,
     * and the read flag is then recomputed from the core status instead of being set to true, so
     * it stays false unless the core now reports Read.
     */
    public void markRead() {
        if (isHubEvent()) {
            LLog.i("isReadNotSupported");
            return;
        }
        App.getConfig().getUnreadMessagesManager().mark_read(this.message.get_hub(), this.message.get_local_id());
        if (this.message != null) {
            LLog.i("setIsRead read = " + this.message.get_local_id());
        } else {
            LLog.i("setIsRead read = isNull");
        }
        updateReadState();
    }

    /**
     * Shared by all four call types. refreshDirection runs before refreshSender and
     * refreshDisplayName because refreshDisplayName's fallback depends on outgoing.
     */
    public final void refreshAll() {
        updateReadState();
        refreshDirection();
        refreshSender();
        refreshDisplayName();
        refreshDuration();
        refreshMissed();
        refreshVideoCall();
        refreshDisplayTime();
    }

    public void refreshBinding() {
        // Always passes autoDownload true, so a file message may start downloading on each rebind.
        bindContent(true);
    }

    /**
     * A sender id of 0 marks an outgoing message and leaves sender as it was. Otherwise the sender
     * is looked up by id first, and by the message's sender recipient when the id lookup gives
     * null.
     */
    public final void refreshSenderId() {
        this.senderId = this.message.get_sender();
        if (this.senderId == 0) {
            this.outgoing = true;
            return;
        }
        this.outgoing = false;
        this.sender = resolveSenderById(this.senderId);
        if (this.sender == null) {
            resolveSenderRecipient();
        }
    }

    public final void refreshDisplayTime() {
        this.displayTime = this.message.get_display_time();
        // displayDate is always rebuilt from displayTime here, unlike updateDisplayDate, which
        // rebuilds it only on change.
        this.displayDate = DateUtils.dateFromMillisOrNow(this.displayTime);
    }

    public final void refreshSender() {
        resolveSenderRecipient();
    }

    public final void refreshPendingCall() {
        refreshAll();
    }

    public final void refreshCurrentCall() {
        refreshAll();
    }

    /**
     * text is assigned inside each condition, and the first non-blank choice wins: the sender's
     * resolved name, then, for outgoing messages only, the profile's display name, then the
     * conversation's display name. For example, an incoming call with no sender gets the
     * conversation name.
     */
    public final void refreshDisplayName() {
        if (this.sender != null && TextUtils2.isNotBlank(this.text = this.sender.resolveDisplayName())) {
            return;
        }
        if (!this.outgoing || !TextUtils2.isNotBlank(this.text = getCore().getDisplayName())) {
            this.text = this.conversation.getDisplayName();
        }
    }

    public final void updateText() {
        this.text = getTextFromCore();
    }

    public final void refreshDirection() {
        this.outgoing = !this.message.is_incoming();
    }

    public final void refreshDuration() {
        this.duration = DateUtils.formatDuration(this.message.get_duration());
    }

    public final void refreshMissed() {
        this.missed = this.message.is_missed();
    }

    public final void refreshVideoCall() {
        this.videoCall = this.message.is_video_call();
    }

    public final void updateReadState() {
        // Only an exact Read counts; Sent, Delivered or a null status leave read false.
        this.read = getStatusFromCore() == MessageStatus.Read;
    }

    /**
     * Sent, Delivered and Read all count as sent; Sending, Decrypted and any other value do not.
     * status must be non-null here, because switching on a null enum throws NullPointerException.
     */
    public final void updateSentState() {
        switch (this.status) {
            case Sent:
            case Delivered:
            case Read:
                this.sent = true;
                return;
            default:
                this.sent = false;
                return;
        }
    }

    /**
     * Logs and returns the core status as it is, including null; callers that compare with ==
     * simply treat null as no match.
     */
    public final MessageStatus getStatusFromCore() {
        MessageStatus status = this.message.get_status();
        if (status != null) {
            LLog.i("getStatusFromCore = " + status.name());
            return status;
        }
        LLog.i("getStatusFromCore = isNull");
        return status;
    }


    public final void refreshEnterHub() {
        refreshCallSender();
    }

    /**
     * delivered and decrypted are exclusive, since each needs an exact status. updateSentState
     * relies on this.status, which bindContent set just before. The quote is resolved last, after
     * the text and sender are in place.
     */
    public final void refreshTextState() {
        refreshSenderId();
        updateReadState();
        this.delivered = getStatusFromCore() == MessageStatus.Delivered;
        this.decrypted = getStatusFromCore() == MessageStatus.Decrypted;
        this.remoteId = this.message.get_remote_id();
        updateSentState();
        updateText();
        refreshDisplayTime();
        refreshQuote();
    }

    /**
     * An existing preview is never replaced. If initQuote fails, quote stays null and the next
     * refresh tries again.
     */
    public final void refreshQuote() {
        Quote quoteInfo = message.get_quote();
        if (quoteInfo == null) {
            return;
        }
        if (quote != null) {
            return;

        }
        QuotePreview preview = new QuotePreview(quoteInfo, this);
        if (!preview.initQuote()) {
            LLog.e("can't init quote");
            return;
        }
        quote = preview;
    }

    public int getAndroidSupport() {
        return this.message.get_custom_data_int(supportedOnAndroidKey, -1);
    }

    /**
     * The first answer is cached for the life of this item, so later changes in the manager are
     * not seen here.
     */
    public boolean hasUnsupportedTags2() {
        if (hasUnsupportedTags == null) {
            hasUnsupportedTags = App.getDataHub().getCore().getMessageStatusManager().hasUnsupportedTags(this.message);
        }
        return hasUnsupportedTags;
    }

    public void setAndroidSupport(int isSupported) {
        // The public setter only schedules the write on the background executor;
        // applyAndroidSupport performs it on whatever thread calls it.
        ExecutorKt.runOnBackground(() -> applyAndroidSupport(isSupported));
    }

    public final void applyAndroidSupport(int isSupported) {
        this.message.set_custom_data_int(supportedOnAndroidKey, isSupported);
    }

    public final void refreshUnansweredCall() {
        refreshAll();
    }

    public final void refreshLeaveHub() {
        refreshCallSender();
    }

    /**
     * Used for EnterHub and LeaveHub. It replaces sender with a new SenderInfo that has no peer or
     * source and is named after the joined recipient names, and sets text to the conversation
     * name.
     */
    public final void refreshCallSender() {
        initSenderInfo();
        this.text = this.conversation.getDisplayName();
        refreshDisplayTime();
    }

    /**
     * Same steps as refreshTextState, except that initAttachment takes the place of refreshQuote,
     * so file messages never get a quote preview.
     */
    public final void refreshWithAttachment(boolean autoDownload) {
        refreshSenderId();
        updateReadState();
        this.delivered = getStatusFromCore() == MessageStatus.Delivered;
        this.decrypted = getStatusFromCore() == MessageStatus.Decrypted;
        this.remoteId = this.message.get_remote_id();
        updateSentState();
        updateText();
        initAttachment(autoDownload);
        refreshDisplayTime();
    }

    public final void refreshAnsweredCall() {
        refreshAll();
    }

    /**
     * The same AttachmentItem is reused across refreshes. When the message has no attachment, the
     * field is left as it was, possibly null, and no download is attempted.
     */
    public final void initAttachment(boolean autoDownload) {
        Attachment attachment = this.message.get_attachment();
        if (attachment != null) {
            if (this.attachment == null) {
                this.attachment = new AttachmentItem(this);
            }
            this.attachment.applyAttachment(attachment);
            if (autoDownload) {
                startFileDownload();
            }
        }
    }

    public HubConversation getConversation() {
        return conversation;
    }

    public QuotePreview getQuote2() {
        return this.quote;
    }

    /**
     * Reads the message from the profile by msgLocalId when none is held yet.
     */
    public void ensureLoaded() {
        if (this.message == null) {
            this.message = getCore().getMessage(this.msgLocalId);
        }
    }

    public int getMsgLocalId() {
        return this.msgLocalId;
    }

    public void openMessage() {
        // Passes nulls for both extra arguments, so the conversation is told only which local id
        // changed.
        this.conversation.onMessageUpdated(this.msgLocalId, null, null);
    }

    public boolean isUnansweredCall() {
        return this.messageType == MessageType.UnansweredCall;
    }

    public boolean isIncoming() {
        return !this.outgoing;
    }

    public boolean isHubEventType() {
        return this.messageType == MessageType.EnterHub || this.messageType == MessageType.LeaveHub;
    }

    public final String getSenderName() {
        SenderInfo sender = getSender();
        if (sender == null) {
            return "";
        }
        return sender.getName();
    }

    public final String getDisplayedSenderName() {
        return resolveSenderName(getSender());
    }

    /**
     * Outgoing messages always show the current user's name whatever their type. Call types return
     * text, which refreshDisplayName filled with a name. Text and file messages return the
     * sender's resolved name, which is null without a sender. Hub events return the joined
     * recipient names set by initSenderInfo.
     */
    public String getDisplayText() {
        if (isOutgoing()) {
            return getCurrentUserName();
        }
        switch (this.messageType) {
            case PendingCall:
            case CurrentCall:
            case UnansweredCall:
            case AnsweredCall:
                return getText();
            case Text:
            case FileMessage:
                return getDisplayedSenderName();
            case EnterHub:
            case LeaveHub:
                return getSenderName();
            default:
                return "";
        }
    }

    public boolean isDecrypted() {
        return this.decrypted;
    }

    public long getDisplayTime() {
        return this.displayTime;
    }

    public boolean hasQuote() {
        return this.quote != null;
    }

    /**
     * Returns null when there is no quote and also when the quote's sender was not resolved.
     */
    public String getQuotedSenderName() {
        if (this.quote == null) {
            return null;
        }
        return resolveSenderName(this.quote.getQuotedSender());
    }

    /**
     * Returns true only when the core display time differs from the cached one, and rebuilds
     * displayDate only in that case; for example, a cached 1000 and a core 1000 give false and
     * leave the date untouched.
     */
    public boolean updateDisplayDate() {
        long previous = this.displayTime;
        this.displayTime = this.message.get_display_time();
        if (previous != displayTime) {
            this.displayDate = DateUtils.dateFromMillisOrNow(displayTime);
            return true;
        }
        return false;
    }

    public final String getCurrentUserName() {
        return getCore().getDisplayName();
    }

    public Profile getCore() {
        return conversation.getService();
    }

    /**
     * True only when none of the four cached flags is set; sent, delivered and decrypted are
     * filled only by the text and file refreshes.
     */
    public boolean isPendingStatus() {
        return !isDelivered() && !isDecrypted() && !isSent() && !isRead();
    }

    public boolean isMissed() {
        return this.missed;
    }

    public boolean isRead() {
        return this.read;
    }

    public MessageType getMessageType() {
        return this.messageType;
    }

    public MessageSubType getSubType() {
        return this.messageSubType;
    }

    public boolean isText() {
        return this.messageType == MessageType.Text;
    }

    public boolean isFileMessage() {
        return this.messageType == MessageType.FileMessage;
    }

    public boolean isTextOrFile() {
        return isText() || isFileMessage();
    }

    public boolean isHubEvent() {
        return this.messageType == MessageType.EnterHub || this.messageType == MessageType.LeaveHub;
    }

    public SenderInfo getSender() {
        return this.sender;
    }

    public PeerItem getSenderSource() {
        SenderInfo senderInfo = getSender();
        if (senderInfo == null) {
            return null;
        }
        return senderInfo.getSource();
    }

    public SenderInfo resolveSenderById(int userId) {
        return conversation.getContactById(userId);
    }

    public boolean isDeleted() {
        return this.message.is_deleted();
    }

    public String getText() {
        return this.text;
    }

    /**
     * For file messages this relies on initAttachment having created the attachment item.
     */
    public String getPreviewText() {
        if (isFileMessage()) {
            return getAttachmentInfo().getDisplayFileName();
        } else {
            return getText();
        }
    }

    public SpannedString getSpannedText() {
        // Joins the cached text with the formatting ranges the core holds for this message.
        return FormattedTextKt.buildSpannedString(getText(), App.getDataHub().getCore().getFormattingManager().getRanges(message));
    }

    public final String getTextFromCore() {
        return this.message.get_text();
    }

    public boolean isSent() {
        return this.sent;
    }

    public boolean isDelivered() {
        return this.delivered;
    }

    public boolean isCallMessage() {
        return this.messageType == MessageType.AnsweredCall || this.messageType == MessageType.UnansweredCall || this.messageType == MessageType.PendingCall || this.messageType == MessageType.CurrentCall;
    }

    public boolean isVoiceMessage() {
        return this.messageSubType == MessageSubType.Voice;
    }


    public boolean isSticker() {
        return this.messageSubType == MessageSubType.Sticker;
    }

    public void startFileDownload() {
        // Requires a non-null attachment for file messages, and starts nothing unless the
        // profile's canCall check passes.
        if (isFileMessage() && this.conversation.getService().canCall()) {
            this.attachment.startDownload();
        }
    }

    public boolean isUnreadIncomingMissedCall() {
        // Built entirely from cached fields, so it reflects the last refresh, not the live
        // message.
        return isCallMessage() && !isOutgoing() && isMissed() && !isRead();
    }

    /**
     * A sender marked self gets the profile's display name, and any other sender uses its own
     * resolveName chain.
     */
    public final String resolveSenderName(SenderInfo sender) {
        if (sender == null) {
            return null;
        }
        if (sender.isSelf()) {
            return getCurrentUserName();
        }
        return sender.resolveName();
    }

    public String getMimeType() {
        return this.message.get_custom_data_mime_type();
    }

    public int getImageWidth() {
        // Dimension and duration keys return -1 when nothing is stored; the value is read directly
        // from the message's custom data on each call.
        return this.message.get_custom_data_int("image_width", -1);
    }

    public int getImageHeight() {
        return this.message.get_custom_data_int("image_height", -1);
    }

    /**
     * Rotation of the image in degrees; 0 when the message has none stored.
     */
    public int getOrientation() {
        return this.message.get_custom_data_int("image_orientation", 0);
    }

    public int getImagePreviewWidth() {
        return this.message.get_custom_data_int("image_preview_width", -1);
    }

    public int getImagePreviewHeight() {
        return this.message.get_custom_data_int("image_preview_height", -1);
    }

    public boolean isFileReadyToDownload() {
        return this.message.is_file_ready_to_download();
    }

    public boolean isFileReadyToOpen() {
        return this.message.is_file_ready_to_open();
    }

    public int getMediaDuration() {
        return this.message.get_custom_data_int("media_duration", -1);
    }

    public String getDurationText() {
        return this.duration;
    }

    public byte[] getVoiceHistogram() {
        return this.message.get_custom_data_bytes("voice_histogram");
    }

    public boolean isVideoCall() {
        return this.videoCall;
    }

    public long getDisplayTimeDb() {
        return this.message.get_display_time_db();
    }

    public final void initSenderInfo() {
        // Gives a sender with only a name, so avatar, address and peer lookups on it return null
        // or -1.
        this.sender = new SenderInfo();
        this.sender.setName(getRecipientNames());
    }

    public final String getRecipientNames() {
        return joinRecipientNames(this.message.get_recipients());
    }

    /**
     * Builds a new list on each call, and returns an empty one when the message has no fragments.
     */
    public List<TextFragmentInfo> getFragments() {
        List<TextFragmentInfo> list = new ArrayList<>();
        MessageTextFragments fragments = this.message.get_fragments();
        if (fragments != null) {
            for (TextFragment v : fragments.get_fragments()) {
                list.add(new TextFragmentInfo(v));
            }
        }
        return list;
    }

    public void setMediaDuration(int value) {
        // The value is captured by the lambda, and applyMediaDuration does the actual write on the
        // background executor.
        ExecutorKt.runOnBackground(() -> applyMediaDuration(value));
    }

    public final void applyMediaDuration(int value) {
        this.message.set_custom_data_int("media_duration", value);
    }


    public void setVoiceHistogram(byte[] payload) {
        ExecutorKt.runOnBackground(() -> applyVoiceHistogram(payload));
    }

    public final void applyVoiceHistogram(byte[] value) {
        this.message.set_custom_data_bytes("voice_histogram", value);
    }


    public void setImageWidth(int value) {
        ExecutorKt.runOnBackground(() -> applyImageWidth(value));
    }

    public final void applyImageWidth(int value) {
        this.message.set_custom_data_int("image_width", value);
    }

    public void setImageHeight(int value) {
        ExecutorKt.runOnBackground(() -> applyImageHeight(value));
    }

    public final void applyImageHeight(int value) {
        this.message.set_custom_data_int("image_height", value);
    }

    public void setImagePreviewWidth(int value) {
        ExecutorKt.runOnBackground(() -> applyImagePreviewWidth(value));
    }

    public final void applyImagePreviewWidth(int value) {
        this.message.set_custom_data_int("image_preview_width", value);
    }

    public void setImagePreviewHeight(int value) {
        ExecutorKt.runOnBackground(() -> applyImagePreviewHeight(value));
    }

    public final void applyImagePreviewHeight(int value) {
        this.message.set_custom_data_int("image_preview_height", value);
    }

    public boolean canBeSelected() {
        // Delegates to the conversation's list cache, passing this item.
        return this.conversation.getListCache().isGroupedWithNext(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.msgLocalId == ((MessageItem) obj).msgLocalId;
    }

    @Override
    public int hashCode() {
        // Hashes only msgLocalId, which keeps it consistent with equals.
        return Objects.hash(new Object[]{Integer.valueOf(this.msgLocalId)});
    }

    @Override
    public String toString() {
        // Produces text such as "msg_local_id = 42", with digits formatted for the default locale.
        return String.format(Locale.getDefault(), "msg_local_id = %d", new Object[]{Integer.valueOf(this.msgLocalId)});
    }
}
