/*
 * Presenter actions: loading packs and saving a new favourite order.
 */
package sa.eh

import com.app.core.generated.StickerPack
import app.activity.BasePresenter

interface StickerPacksView : BasePresenter {
    fun loadPacks()
    fun onFaveOrderChanged(packs: List<StickerPack>)
}
