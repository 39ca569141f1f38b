package sa.selectionmodels

import com.silarc.android.R
import com.t1.android.App
import sa.tj.SourceType

/**
 * A source of the attach panel as the selectable list shows it. Selectable items keep the
 * highlight when tapped (they open a pane); the others only start an action.
 */
class SelectableItem(
    val type: SourceType,
    val titleRes: Int,
    val iconRes: Int,
    val colorRes: Int,
    val isSelectable: Boolean,
    private val selected: Boolean = false
) {
    val title: String
        get() = App.getInstance().getString(titleRes)

    fun isSelected() = selected

    companion object {
        /**
         * The panel's sources in display order; the media pane is open first.
         */
        fun defaultItems(): List<SelectableItem> = listOf(
            SelectableItem(SourceType.MEDIA, R.string.gallery_title, R.drawable.ic_source_photo, R.color.colorPrimary, true, true),
            SelectableItem(SourceType.FILE, R.string.files, R.drawable.ic_custom_file, R.color.colorPrimary, true),
            SelectableItem(SourceType.CONTACT, R.string.msg_source_contact, R.drawable.ic_add_new_contact, R.color.colorPrimary, true),
            SelectableItem(SourceType.STORAGE, R.string.internal_storage_subtitle, R.drawable.ic_external_storage_primary, R.color.colorPrimary, false),
            SelectableItem(SourceType.PHOTO, R.string.msg_source_photo, R.drawable.ic_call_camera_on, R.color.colorPrimary, false),
            SelectableItem(SourceType.VIDEO, R.string.msg_source_video, R.drawable.ic_video_on, R.color.colorPrimary, false)
        )
    }
}
