/*
 * Loads sticker packs for a StickerPackListView and saves the user's favourite order, doing all
 * blocking work through runOnBackground. loadPacks pushes the list to the view in stages: local
 * packs, then favourites, then favourites followed by remote packs, then each pack whose preview
 * had to be fetched. injectDependencies must run before either method so the injected managers are
 * set.
 */
package sa.eh

import com.app.core.generated.StickerPack
import com.app.core.generated.StickerPackManager
import com.app.core.generated.StickerPackState
import com.app.core.generated.StickerPacks
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import javax.inject.Inject
import common.settings.PreferenceStore
import app.activity.BasePresenter2
import sa.miratra.runOnBackground

open class StickerPacksPresenter : BasePresenter2<BaseModel, StickerPackListView>(), StickerPacksView {
    @Inject
    lateinit var stickerRepository: PreferenceStore

    @Inject
    lateinit var stickerPackManager: StickerPackManager

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun loadPacks() {
        runOnBackground {
            view.setLoading(true)
            val data = stickerPackManager.local.wait_result_data()
            view.setPacks(data)

            val favorites =
                stickerPackManager.faveManager.getFave().wait_result_data()
            view.setPacks(favorites)

            val favoriteNames = favorites.map { f -> f.name }
            val remote = stickerPackManager.remote.wait_result_data()
            // Remote packs are dropped by name when they are already favourites, so each name
            // appears once and favourites stay first.
            val remoteNoFaves = remote.filter {
                it.name !in favoriteNames
            }
            val packsToDisplay = favorites + remoteNoFaves

            view.setLoading(false)
            view.setPacks(packsToDisplay)

            // Packs not yet FullReady get a blocking preview fetch; a failure is logged and the
            // loop moves on, so one bad pack doesn't stop the rest.
            for (pack in packsToDisplay) {
                if (pack.state != StickerPackState.FullReady) {
                    try {
                        @Suppress("TooGenericExceptionCaught")
                        stickerPackManager.fetchPreview(pack).try_wait()
                        view.addPack(pack)
                    } catch (e: Exception) {
                        LLog.e(e)
                    }
                }
            }
        }
    }

    override fun onFaveOrderChanged(packs: List<StickerPack>) {
        runOnBackground {
            stickerPackManager.faveManager.setFaveOrder(
                StickerPacks(packs.toTypedArray())
            )
        }
    }
}
