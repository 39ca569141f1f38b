/*
 * Keeps per-category lists of chat messages (video, image, file, audio, link) grouped by calendar
 * day, and opens attachments or the media viewer from them. typeOf and containsMessage classify a
 * message, groupMessage files it under its day in the map that getCachedMessages returns for that
 * category, and openMediaViewer flattens the video or image map into one list for the viewer.
 * canDeleteSelection and openAttachment start downloads, and CompletionCounter refreshes the
 * gallery once all of a batch's callbacks have come back.
 */
package app.media

import com.t1.android.model.BaseModel
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import sa.almenex.MediaMessages
import app.text.FragmentHost.FragmentType
import app.text.VoidCallback
import app.activity.BasePresenter2
import sa.belvitro.PagedMessageSource
import app.chatmedia.MessageListContract
import java.util.Calendar
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger

abstract class ChatMediaPresenter<M : BaseModel, V : GalleryContract> : BasePresenter2<M, V>(),
    MessageListContract {

    companion object

    /**
     * Keys are day-start Calendars from groupMessage, and the reverse-order comparator makes
     * iteration run from the newest day to the oldest.
     */
    val imageGroups: MutableMap<Calendar, MutableList<MessageItem>> =
        TreeMap(Collections.reverseOrder())
    val videoGroups: MutableMap<Calendar, MutableList<MessageItem>> =
        TreeMap(Collections.reverseOrder())
    val fileGroups: MutableMap<Calendar, MutableList<MessageItem>> =
        TreeMap(Collections.reverseOrder())
    val linkGroups: MutableMap<Calendar, MutableList<MessageItem>> =
        TreeMap(Collections.reverseOrder())
    val audioGroups: MutableMap<Calendar, MutableList<MessageItem>> =
        TreeMap(Collections.reverseOrder())
    /**
     * hasMoreMessages checks only whether a key is present here, so a key mapped to null still
     * counts as having more.
     */
    val latestMessages: MutableMap<FragmentType, List<MessageItem>?> = mutableMapOf()

    /**
     * Each branch tests only its own category, so a message can match several types here, while
     * typeOf returns just the first match.
     */
    override fun containsMessage(chatMessage: MessageItem, fragmentType: FragmentType): Boolean {
        val isFileMessage = chatMessage.isFileMessage
        val attachment = chatMessage.attachmentInfo
        val fragments = chatMessage.fragments
        when(fragmentType){
            FragmentType.VIDEO ->{
                if (isFileMessage && attachment.isVideo && !attachment.isVoiceMessage){
                    return true
                }
            }
            FragmentType.IMAGE ->{
                if (isFileMessage && attachment.isImage){
                    return true
                }
            }
            FragmentType.FILE ->{
                if (isFileMessage && !attachment.isPlayable && !attachment.isVoiceMessage){
                    return true
                }
            }
            FragmentType.AUDIO ->{
                if (isFileMessage && (attachment.isVoiceMessage || attachment.isAudio)){
                    return true
                }
            }
            FragmentType.LINK ->{
                // The safe call plus == true treats null fragments as no link.
                if (chatMessage.isText && fragments?.any { it.tag == "url" } == true){
                    return true
                }
            }
        }
        return false
    }

    override fun addMessageToFragment(fragmentType: FragmentType, chatMessage: MessageItem) {
        // Removes the message from the first date group that holds it
        for ((key, values) in getCachedMessages(fragmentType)) {
            // Matching depends on MessageItem equality, and a day whose list becomes empty stays
            // in the map as an empty entry.
            if (!values.contains(chatMessage)) {
                continue
            }
            values.remove(chatMessage)
            getCachedMessages(fragmentType)[key] = values
            break
        }
    }

    fun groupMessage(fragmentType: FragmentType, chatMessage: MessageItem) {
        val calendar = Calendar.getInstance()
        calendar.time = chatMessage.displayDate
        // HOUR_OF_DAY is set after HOUR, so Calendar resolves the hour from it. A message at
        // 14:35:12.500 becomes 00:00:00.000 of the same day.
        calendar[Calendar.HOUR] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val messageDate = getCachedMessages(fragmentType)
        // TreeMap finds keys through its comparator, which compares instants, so two messages from
        // the same day share one key even though their Calendar objects differ.
        if (messageDate.containsKey(calendar)) {
            val messages = messageDate[calendar] as MutableList<MessageItem>
            messages.add(chatMessage)
            messageDate[calendar] = messages
        } else {
            mutableListOf<MessageItem>().apply {
                add(chatMessage)
                messageDate[calendar] = this
            }
        }
    }

    /**
     * Returns the live map, not a copy, and groupMessage and addMessageToFragment change it in
     * place.
     */
    override fun getCachedMessages(fragmentType: FragmentType):
            MutableMap<Calendar, MutableList<MessageItem>> {
        return when (fragmentType) {
            FragmentType.VIDEO -> videoGroups
            FragmentType.IMAGE -> imageGroups
            FragmentType.FILE -> fileGroups
            FragmentType.AUDIO -> audioGroups
            FragmentType.LINK -> linkGroups
        }
    }

    /**
     * The order of checks decides the result. A video attachment that is not a voice message
     * returns VIDEO before the FILE test is reached, and a deleted message returns null whatever
     * its content.
     */
    fun typeOf(chatMessage: MessageItem): FragmentType? {
        if(chatMessage.isDeleted){
            return null
        }
        if (chatMessage.isFileMessage && chatMessage.attachmentInfo.isVideo && !chatMessage.attachmentInfo.isVoiceMessage){
            return FragmentType.VIDEO
        }
        if (chatMessage.isFileMessage && chatMessage.attachmentInfo.isImage){
            return FragmentType.IMAGE
        }
        if (chatMessage.isFileMessage && !chatMessage.attachmentInfo.isPlayable && !chatMessage.attachmentInfo.isVoiceMessage){
            return FragmentType.FILE
        }
        if (chatMessage.isFileMessage && (chatMessage.attachmentInfo.isVoiceMessage || chatMessage.attachmentInfo.isAudio)){
            return FragmentType.AUDIO
        }
        if (chatMessage.isText && chatMessage.fragments?.any { it.tag == "url" } == true){
            return FragmentType.LINK
        }
        return null
    }

    override fun loadMessagesNow(fragmentType: FragmentType, chatMessage: MessageItem) {
        groupMessage(fragmentType, chatMessage)
    }

    override fun hasMoreMessages(fragmentType: FragmentType): Boolean {
        return latestMessages.containsKey(fragmentType)
    }

    /**
     * A single busy attachment returns true at once, before any download starts. Otherwise every
     * attachment that can start a download gets the same counter, so with three such items the
     * gallery refreshes after the third callback.
     */
    override fun canDeleteSelection(messages: List<MessageItem>): Boolean {
        var itemsToCheck = 0
        messages.forEach {
            val attachment = it.attachmentInfo
            if (attachment.isBusy){
                return true
            }
            if (attachment.canStartDownload()){
                itemsToCheck++
            }
        }
        if (itemsToCheck > 0){
            val callback = CompletionCounter(itemsToCheck)
            messages.forEach {
                val attachment = it.attachmentInfo
                if (attachment.canStartDownload()){
                    attachment.startDownloadWithCallback(callback)
                }
            }
            return true
        }
        return false
    }

    override fun openAttachment(attachment: AttachmentItem) {
        // If the attachment is neither ready nor able to start a download, nothing is sent.
        if (!attachment.isReadyToOpen){
            if (attachment.canStartDownload()){
                attachment.startDownloadWithCallback(object : VoidCallback {
                    override fun call() {
                        view.sendAttachment(attachment)
                    }
                })
            }
        }else{
            view.sendAttachment(attachment)
        }
    }

    override fun refreshMessages() {
        view.finishLoading()
    }

    /**
     * Locks on the presenter instance, and an absent key, a null list and an empty list all give
     * null.
     */
    @Synchronized
    override fun getLastMessage(fragmentType: FragmentType): MessageItem? {
        return latestMessages[fragmentType]?.lastOrNull()
    }

    override fun openMediaViewer(message: MessageItem?, messageLocalId: Int) {
        // -1 means no local id was given
        val media = message
            ?: if(messageLocalId != -1)
                MediaMessages.getMessageById(messageLocalId)
            else
                null

        media?.also {
            val showImagePhase =
                if(media.attachmentInfo.isVideo)
                    PagedMessageSource.MediaFilter.VIDEO
                else
                    PagedMessageSource.MediaFilter.IMAGE

            // This uses the same isVideo test as the filter above, so the list and the filter
            // always agree.
            val group = if(media.attachmentInfo.isVideo) videoGroups else imageGroups

            val itemList = mutableListOf<MessageItem>()
            // The group map iterates newest day first, so the flattened list follows that order,
            // and the index handed to bindProvider is taken from the provider built on it.
            for ((_, messages) in group){
                itemList.addAll(messages)
            }
            val mediaProvider = MediaMessages
                .createMessageGrouper(itemList, showImagePhase)

            view.bindProvider(mediaProvider, mediaProvider.indexOfMessage(media))
        }
    }

    // Refreshes the gallery once every expected callback has arrived
    inner class CompletionCounter(
        val total: Int
    ) : VoidCallback {
        /**
         * The atomic increment gives each concurrent call its own count, and the >= test means any
         * call after the total is reached refreshes the gallery again.
         */
        val arrivedCount: AtomicInteger = AtomicInteger()
        override fun call() {
            if (arrivedCount.incrementAndGet() >= total){
                view.refreshGallery()
            }
        }
    }
}
