package sa.draberex

import com.silarc.android.R

/**
 * Attachment kinds the storage cleanup screen shows, one tab each; tab positions follow this order.
 */
enum class ChatType(val titleRes: Int) {
    IMAGES(R.string.cleanup_storage_images),
    VIDEO(R.string.cleanup_storage_video),
    AUDIO(R.string.cleanup_storage_audio),
    FILES(R.string.cleanup_storage_other_files)
}
