package app.text

/**
 * The kinds of pages the gallery and chat-list hosts show, and the file extensions of the MIME
 * types whose subtype is not the extension itself.
 */
object FragmentHost {
    /** The gallery tabs, in the order they are shown. */
    enum class FragmentType {
        IMAGE,
        VIDEO,
        FILE,
        AUDIO,
        LINK,
    }

    /** Which chats a chat list shows. */
    enum class ChatFilter {
        ALL,
        PRIVATE,
        GROUP,
        UNREAD,
    }

    /** The built-in folders of the chat list, and the user's own (CUSTOM). */
    enum class FolderType {
        ALL,
        PRIVATE,
        GROUP,
        UNREAD,
        CUSTOM,
    }

    @JvmField
    val mimeExtensions: Map<String, String> = mapOf(
        "application/octet-stream" to "bin",
        "application/msword" to "doc",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
        "application/vnd.ms-excel" to "xls",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
        "application/vnd.ms-powerpoint" to "ppt",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
        "application/vnd.android.package-archive" to "apk",
        "application/x-zip-compressed" to "zip",
        "application/x-7z-compressed" to "7z",
        "application/x-rar-compressed" to "rar",
        "application/gzip" to "gz",
        "text/plain" to "txt",
        "text/markdown" to "md",
        "text/javascript" to "js",
        "image/jpeg" to "jpg",
        "image/svg+xml" to "svg",
        "image/x-icon" to "ico",
        "audio/mpeg" to "mp3",
        "audio/mp4" to "m4a",
        "audio/x-wav" to "wav",
        "audio/amr" to "amr",
        "video/quicktime" to "mov",
        "video/x-matroska" to "mkv",
        "video/3gpp" to "3gp",
    )
}
