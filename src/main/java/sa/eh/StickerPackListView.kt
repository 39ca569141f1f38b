/*
 * View contract for showing sticker packs, adding one pack, and toggling loading.
 */
package sa.eh

import com.app.core.generated.StickerPack
import app.activity.PresenterView

interface StickerPackListView : PresenterView {
    fun setPacks(stickerPacks: List<StickerPack>)
    fun addPack(stickerPack: StickerPack)
    fun setLoading(show: Boolean)
}
