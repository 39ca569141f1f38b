/*
 * Bundle of message search filters handed to SearchRepository.searchMessages; every field has a
 * default, so callers name only the filters they set.
 */
package sa.ralmeno

import com.app.core.generated.SearchOutputOrder
import com.app.core.generated.VectorInt
import com.app.core.generated.VectorString
import java.util.Date
import sa.lanbetec.HubConversation

data class SearchParam(
    val text: String? = null,
    val chats: List<HubConversation> = emptyList(),
    val from: Date? = null,
    val to: Date? = null,
    val colors: VectorInt? = null,
    val favoriteOnly: Boolean = false,
    val searchOrder: VectorInt = VectorInt().apply {
        add(SearchOutputOrder.MessageTimeDesc.swigValue())
        add(0)
    },
    val onlyFiles: Boolean = false,
    val onlyMessages: Boolean = false,
    val userIds: VectorString? = null,
    val attachmentMimeType: String? = null,
    val size: Long? = null,
    val withDownloadedAttachment: Boolean = true,
    val withNotDownloadedAttachment: Boolean = true,
)
