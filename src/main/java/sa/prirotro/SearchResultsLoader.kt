/*
 * Builds and runs file-only message searches for four media categories (images, video, audio,
 * files) and turns the found messages into selectable list items. Callers either page through
 * results with loadMoreResults, which keeps one open pager per ChatType in activeSearches until
 * cancelAll closes it, or call search for a one-shot full scan that closes its own pager. Both
 * paths build the same SearchParam from the shared searchOrder, fromDate and size fields plus the
 * subclass's chats. Changing those fields therefore only affects pagers opened afterwards. The two
 * subclasses differ in chat scope and in how incorrectEvent filters incoming message events.
 */
package sa.prirotro

import com.app.core.generated.SearchOutputOrder
import com.app.core.generated.VectorInt
import java.util.Date
import sa.selviro.BitmapDecoder
import sa.fl.enqueueDeleteMedia
import sa.almenex.MediaMessages
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.belvitro.ChatManager
import sa.ralmeno.MessageSearchPager
import sa.ralmeno.SearchParam
import sa.ralmeno.SearchRepository
import sa.beldelix.DateUtils
import sa.xd.FileMeta
import sa.xd.FileUtils
import sa.draberex.ChatType
import sa.draberex.FileSelectItem
import sa.draberex.FileSelectItem.FileSelectAudioItem as AudioItem
import sa.draberex.FileSelectItem.FileSelectFilesItem as FilesItem
import sa.draberex.FileSelectItem.FileSelectMediaItem as MediaItem

sealed class SearchResultsLoader(
		private val searchEngine: SearchRepository
) {
	/**
	 * One pager per type; a null or absent entry means the next loadMoreResults call opens a fresh
	 * one.
	 */
	private val activeSearches: MutableMap<ChatType, MessageSearchPager?> = LinkedHashMap()
	/**
	 * Per-type check state that is copied into every result item built for that type; a type that
	 * was never set reads as unchecked.
	 */
	private val typeSelections: MutableMap<ChatType, Boolean> = LinkedHashMap()
	protected abstract val chats: List<HubConversation>
	/**
	 * Single-entry sort order, replaced as a whole vector by setSortBySize.
	 */
	var searchOrder = VectorInt().apply {
		add(SearchOutputOrder.MessageTimeDesc.swigValue())
	}
	var fromDate: Date? = null
	var size: Long? = null
	/**
	 * Returns true when an event for this type, chat and optional message does not fit this
	 * loader's chat scope or media category.
	 */
	abstract fun incorrectEvent(type: ChatType, remoteId: String, message: MessageItem? = null): Boolean

	/**
	 * Closes and clears every type's pager, so the next page request starts from the first page
	 * with the current filters.
	 */
	fun cancelAll() {
		for (type in ChatType.values()) {
			val search = activeSearches[type]
			search?.close()
			activeSearches[type] = null
		}
	}

	fun search(type: ChatType): List<FileSelectItem> {
		val search = searchEngine.searchMessages(createSearchParam(type))
		// Loads 10,000-message pages until a page comes back empty; messages then holds everything
		// accumulated across all pages.
		do search.loadPage(10_000) while (search.items.isNotEmpty())
		val results = search.messages
				.map { message ->
					createResult(message, type, isChecked(type))
				}
		search.close()
		return results
	}

	fun resultOf(type: ChatType, message: MessageItem): FileSelectItem {
		return createResult(message, type, isChecked(type))
	}

	fun deleteMessages(localIds: List<Int>) {
		enqueueDeleteMedia(localIds)
	}

	fun getMessageByLocalId(localId: Int) = MediaMessages.getMessageById(localId)

	fun isChecked(type: ChatType): Boolean {
        return typeSelections[type] == true
	}

	fun setChecked(type: ChatType, value: Boolean) {
		typeSelections[type] = value
	}

	fun setSortBySize(value: Boolean) {
		searchOrder = VectorInt().apply {
			add((if (value) SearchOutputOrder.SizeDesc else SearchOutputOrder.MessageTimeDesc).swigValue())
		}
	}

	fun loadMoreResults(type: ChatType): List<FileSelectItem> {
		// Opens a pager lazily the first time a type is paged, or again after cancelAll.
		if (activeSearches[type] == null) {
			activeSearches[type] = searchEngine.searchMessages(createSearchParam(type))
		}
		val search = activeSearches[type]
		if (search != null) {
			// Each call requests one more page of 60.
			search.loadPage(60)
			if (search.items.isNotEmpty()) {
				val results =
						search.messages
								.takeLast(search.items.size)
								.map { message -> createResult(message, type, isChecked(type)) }
				return results
			}
		}
		// An empty list is returned once a page yields no items.
		return emptyList()
	}

	private fun createSearchParam(type: ChatType): SearchParam {
		return SearchParam(
			searchOrder = searchOrder,
			attachmentMimeType = when(type) {
				ChatType.IMAGES -> "image/"
				ChatType.VIDEO -> "video/"
				ChatType.AUDIO -> "video/3gp"
				ChatType.FILES -> "application/"
			},
			to = fromDate,
			size = size,
			chats = chats,
			onlyFiles = true,
			withNotDownloadedAttachment = false
		)
	}

	/**
	 * Searches every chat; the chat list is fetched again from chatProvider each time a
	 * SearchParam is built.
	 */
	class AllChatsSearchLoader(searchEngine: SearchRepository, private val chatProvider: ChatManager) : SearchResultsLoader(searchEngine) {
		override val chats: List<HubConversation>
			get() = chatProvider.getChatsCopy()

		override fun incorrectEvent(type: ChatType, remoteId: String, message: MessageItem?): Boolean {
			// A null message is never counted as incorrect here; only a present message whose
			// category differs from type is.
			return message != null && !matchesType(message, type)
		}
	}

	class SingleChatSearchLoader(searchEngine: SearchRepository, private val chat: HubConversation) : SearchResultsLoader(searchEngine) {
		override fun incorrectEvent(type: ChatType, remoteId: String, message: MessageItem?): Boolean {
			// Events from any other chat are rejected before the message is examined.
			if (remoteId != chat.remoteId) return true
			return message != null && !matchesType(message, type)
		}

		override val chats: List<HubConversation>
			get() = listOf(chat)
	}

	companion object {
		fun createLoader(searchEngine: SearchRepository, chatProvider: ChatManager, remoteId: String?): SearchResultsLoader {
			// When a chat matches, the scope narrows to that single chat; otherwise every chat
			// from chatProvider is searched.
			val chat = chatProvider.findChatByRemoteId(remoteId)
			return if (chat != null) SingleChatSearchLoader(searchEngine, chat)
            else AllChatsSearchLoader(searchEngine, chatProvider)
        }

		private fun createResult(message: MessageItem, type: ChatType, isChecked: Boolean): FileSelectItem {
			return when(type) {
				// Missing attachment info yields size 0 and empty size text, and the trailing flag
				// separates images (false) from video (true).
				ChatType.IMAGES -> MediaItem(message.msgLocalId, message.attachmentInfo?.fileSize ?: 0L, message.attachmentInfo?.sizeText?:"", isChecked, BitmapDecoder.decodeThumbnail(message.attachmentInfo), false)
				ChatType.VIDEO -> MediaItem(message.msgLocalId, message.attachmentInfo?.fileSize ?: 0L, message.attachmentInfo?.sizeText?:"", isChecked, BitmapDecoder.decodeThumbnail(message.attachmentInfo), true)
				ChatType.AUDIO -> AudioItem(message.msgLocalId, message.attachmentInfo?.fileSize ?: 0L, message.attachmentInfo?.sizeText?:"", isChecked, message, DateUtils.formatDate(message.displayTime)!!)
				ChatType.FILES -> {
					val fileMeta = FileMeta()
					// Fills fileMeta from the display name so the upper-case extension can be
					// shown.
					FileUtils.splitNameAndExtension(message.attachmentInfo?.displayFileName, fileMeta)
					FilesItem(message.msgLocalId, message.attachmentInfo?.fileSize ?: 0L, message.attachmentInfo?.sizeText?:"", isChecked, message.attachmentInfo?.displayFileName?:"", fileMeta.getUpperExt(), message.sender?.resolveDisplayName()?:"", DateUtils.formatDate(message.displayTime))
				}
			}
		}

		private fun matchesType(message: MessageItem, type: ChatType): Boolean {
			// Deleted messages match no type.
			if (message.isDeleted) return false
			// Branch order decides overlaps. A non-voice video is classed as VIDEO before the
			// image check, and a voice message falls through to AUDIO. FILES takes any
			// non-playable, non-voice attachment not already classified, so a playable audio file
			// skips FILES and lands in AUDIO. Text messages get no category.
			val messageType = when {
				message.isFileMessage && message.attachmentInfo.isVideo && !message.attachmentInfo.isVoiceMessage -> ChatType.VIDEO
				message.isFileMessage && message.attachmentInfo.isImage -> ChatType.IMAGES
				message.isFileMessage && !message.attachmentInfo.isPlayable && !message.attachmentInfo.isVoiceMessage -> ChatType.FILES
				message.isFileMessage && (message.attachmentInfo.isVoiceMessage || message.attachmentInfo.isAudio) -> ChatType.AUDIO
				// text messages get no media type, with or without links
				message.isText && message.fragments != null && message.fragments.any { it.tag == "url" } -> null
				else -> null
			}
			return messageType == type && !message.isDeleted
		}
	}
}
