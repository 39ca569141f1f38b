/*
 * Snapshot of one attachment search result, copying its fields into plain properties at
 * construction.
 */
package sa.ralmeno

import com.app.core.generated.AttachmentSearchResult

class AttachmentItem(
    result: AttachmentSearchResult
) {
    var attachmentId = result.get_attachment_id()
    var fileId = result.get_file_id()
    var fileName = result.get_file_name()
    var size = result.get_size()
    var mimeType = result.get_mime_type()
}
