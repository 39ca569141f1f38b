package sa.sybevik

import sa.lanbetec.SenderInfo

/**
 * Rows of the message info list: caption lines and the people the message concerns.
 */
object MessageInfo {
    sealed class Item {
        class Entry(val sender: SenderInfo) : Item()
        class Caption(val text: String) : Item()
    }
}
