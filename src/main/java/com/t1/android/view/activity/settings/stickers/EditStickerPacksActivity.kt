/*
 * Lists the user's sticker packs and lets the packs marked isFave be reordered by long-press drag.
 * Setup asks the presenter to load the packs, starts StickerUtils.fetchStickersAsync and attaches
 * the ItemTouchHelper. The presenter-facing callbacks post their work through runOnUiThread. Drag
 * moves swap entries in the adapter's pack list one step at a time. onPause sends the fave packs,
 * in their current order, to the presenter. Back sets RESULT_OK, and a network change reloads the
 * packs.
 */
package com.t1.android.view.activity.settings.stickers

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.StickerPack
import com.silarc.android.R
import org.greenrobot.eventbus.ThreadMode
import androidx.activity.OnBackPressedCallback
import sa.garranor.StickerUtils
import sa.eh.StickerPackListView
import sa.eh.StickerPacksView
import org.greenrobot.eventbus.Subscribe
import app.activity.BaseActivity
import messenger.events.OnlineFlag
import sa.beldelix.CoreUtils
import androidx.core.content.ContextCompat
import sa.miratra.createLazy
import sa.zj.StickerPackAdapter
import java.util.Collections

class EditStickerPacksActivity : BaseActivity<StickerPacksView>(), StickerPackListView {

    private val stickerPacksView by createLazy { findViewById<RecyclerView>(R.id.stikerPacks) }
    private val adapter by createLazy { StickerPackAdapter() }
    private val loadingProgress by createLazy { findViewById<ProgressBar>(R.id.loadStickerProgress) }
    private val descriptionView by createLazy { findViewById<TextView>(R.id.tvStickerDescription) }

    override fun getLayoutId(): Int = R.layout.activity_edit_stickers_pack

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.edit_sticker_packs_title)

        // The description shows only when CoreUtils.isCoreEnabled() is true.
        descriptionView.isVisible = CoreUtils.isCoreEnabled()
        stickerPacksView.layoutManager = LinearLayoutManager(this)
        stickerPacksView.adapter = adapter
        requirePresenter().loadPacks()
        StickerUtils.fetchStickersAsync()

        val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper.attachToRecyclerView(stickerPacksView)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback sets the result, then disables itself before sending the back press
            // again. Without that, the new dispatch would reach this same callback and loop, so
            // disabling it lets the normal back handling finish the activity.
            override fun handleOnBackPressed() {
                setResult(RESULT_OK, intent)
                this.isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    override fun addPack(stickerPack: StickerPack) {
        // Each view callback does its adapter or view work inside runOnUiThread, whatever thread
        // calls it.
        runOnUiThread { adapter.refreshPack(stickerPack) }
    }

    override fun setPacks(stickerPacks: List<StickerPack>) {
        runOnUiThread { adapter.setStickerPacks(stickerPacks) }
    }

    override fun setLoading(show: Boolean) {
        runOnUiThread { loadingProgress.isVisible = show }
    }

    /**
     * Moves a pack by swapping neighbours in the list getStickerPacks returns. From 1 to 3 the
     * swaps are (1,2) and (2,3); from 3 to 1 checkPosition is 2, so the swaps are (3,2) and (2,1).
     * When both positions are equal, checkPosition exceeds fromPosition and nothing is swapped,
     * yet notifyItemMoved still runs. The method always returns true, so ItemTouchHelper treats
     * every move as accepted.
     */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(adapter.getStickerPacks(), i, i + 1)
            }
        } else {
            val checkPosition = toPosition + 1
            if (checkPosition <= fromPosition) {
                for (i in fromPosition downTo checkPosition) {
                    Collections.swap(adapter.getStickerPacks(), i, i - 1)
                }
            }
        }
        // Only the single move is announced here, and the full rebind waits for the idle state in
        // onSelectedChanged.
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    private val itemTouchCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return moveItem(viewHolder.adapterPosition, target.adapterPosition)
        }

        // A long press starts a drag here.
        override fun isLongPressDragEnabled(): Boolean = true

        // getMovementFlags passes 0 for swipe directions, so no swipe starts and the empty
        // onSwiped is never reached.
        override fun isItemViewSwipeEnabled(): Boolean = true

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            when (actionState) {
                // When the drag ends, a full rebind clears the highlight colour set during the
                // drag and shows the final order.
                ItemTouchHelper.ACTION_STATE_IDLE -> adapter.notifyDataSetChanged()
                ItemTouchHelper.ACTION_STATE_DRAG -> viewHolder?.itemView
                    ?.setBackgroundColor(
                        ContextCompat.getColor(this@EditStickerPacksActivity, R.color.colorAthensGray)
                    )
            }
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // These flags replace the ones given to the SimpleCallback constructor, so only isFave
            // packs can be dragged and every other pack stays in place.
            val dragFlags = if (adapter.getStickerPacks()[viewHolder.adapterPosition].isFave) {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            } else {
                0
            }

            return makeMovementFlags(dragFlags, 0)
        }

    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onNetworkConnectionChangedEvent(event: OnlineFlag) {
        // Any connectivity change reloads the packs, and the event's contents are ignored.
        requirePresenter().loadPacks()
    }

    override fun onPause() {
        super.onPause()
        // Non-fave packs are filtered out, so the presenter gets only the fave packs in their
        // dragged order.
        requirePresenter().onFaveOrderChanged(adapter.getStickerPacks().filter { it.isFave })
    }
}
