/*
 * Binds a list of sticker packs to rows that show the pack name, a favourite switch, a tinted drag
 * handle and up to three preview icons. setStickerPacks replaces the whole list and redraws every
 * row. notifyPackItemChanged redraws one row by matching the pack name, and refreshPack posts that
 * lookup to the main thread so that background work can call it. Each bind clears the switch
 * listener, sets the checked state and then attaches a new listener. The preview icons show
 * content, a preview or a loading animation, chosen by the pack's state and type.
 */
package sa.zj

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.StickerPack
import com.app.core.generated.StickerPackState
import com.app.core.generated.StickerPackType
import com.silarc.android.R
import com.t1.android.App
import sa.selviro.BitmapDecoder
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

/**
 * Adapter for sticker pack items in the packs list.
 */
class StickerPackAdapter : RecyclerView.Adapter<StickerPackViewHolder>() {

    /**
     * Holds the list reference passed to setStickerPacks; no copy is made.
     */
    private var stickerPacks: List<StickerPack> = ArrayList()
    /**
     * getIconView maps only indices 1 and 2 to their own views, so any higher index would fall
     * back to icon1.
     */
    val previewCount = 3

    fun setStickerPacks(newPacks: List<StickerPack>) {
        stickerPacks = newPacks
        notifyDataSetChanged()
    }

    /**
     * Only the first pack with a matching name is redrawn; nothing happens if no name matches.
     */
    fun notifyPackItemChanged(stickerPack: StickerPack) {
        for (i in stickerPacks.indices) {
            if (stickerPacks[i].name == stickerPack.name) {
                notifyItemChanged(i)
                return
            }
        }
    }

    fun refreshPack(stickerPack: StickerPack) {
        // Runs on the main thread because the switch listener calls this from background work, and
        // RecyclerView notifications must run on the main thread.
        postToMainThread { notifyPackItemChanged(stickerPack) }
    }

    fun getStickerPacks(): List<StickerPack> = stickerPacks

    override fun getItemCount(): Int = stickerPacks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerPackViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sticker_packs_item, parent, false)
        return StickerPackViewHolder(view)
    }

    override fun onBindViewHolder(stickerViewHolder: StickerPackViewHolder, position: Int) {
        stickerViewHolder.nameView.text = stickerPacks[position].name

        // Remove listener before setting checked state to avoid unwanted callbacks
        stickerViewHolder.faveSwitch.setOnCheckedChangeListener(null)
        // The listener is null at this point, so this programmatic change triggers no favourite
        // update.
        stickerViewHolder.faveSwitch.isChecked = stickerPacks[position].isFave
        updateDragTint(stickerViewHolder, stickerPacks[position].isFave)
        // Checking the switch runs markFaveAndFetch off the main thread, blocks on try_wait, and
        // then rebinds the row through refreshPack. Unchecking calls markFave with false on the
        // calling thread. The drag tint updates at once in both cases.
        stickerViewHolder.faveSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                runOnBackground {
                    App.getConfig().dataHub.faveManager.markFaveAndFetch(stickerPacks[position]).try_wait()
                    refreshPack(stickerPacks[position])
                }
            } else {
                App.getConfig().dataHub.faveManager.markFave(stickerPacks[position], false)
            }
            updateDragTint(stickerViewHolder, isChecked)
        }
        bindPreviewIcons(stickerViewHolder, position)

        val context = stickerViewHolder.itemView.context
        stickerViewHolder.itemView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.colorWhite)
        )
    }

    fun bindPreviewIcons(holder: StickerPackViewHolder, position: Int) {
        // Shows at most the first three stickers. Icons past the pack's sticker count are cleared
        // here.
        for (i in 0 until previewCount) {
            // For example, a pack with two stickers fills icons 0 and 1, and icon 2 is cleared.
            if (stickerPacks[position].stickers.size > i) {
                if (stickerPacks[position].state == StickerPackState.FullReady &&
                    stickerPacks[position].type == StickerPackType.Animated
                ) {
                    // The pack name joined with the sticker's hash code is passed to Lottie as the
                    // cache key for the animation.
                    getIconView(holder, i).setAnimation(
                        stickerPacks[position].stickers[i]?.content?.getInputStream(),
                        stickerPacks[position].name + stickerPacks[position].stickers[i]?.hashCode()
                    )
                } else if (stickerPacks[position].state == StickerPackState.FullReady &&
                    stickerPacks[position].type != StickerPackType.Animated
                ) {
                    getIconView(holder, i).setImageBitmap(
                        BitmapDecoder.decode(
                            stickerPacks[position].stickers[i]?.content?.inputStream,
                            holder.itemView.resources
                        )
                    )
                } else if (stickerPacks[position].state == StickerPackState.PreviewReady) {
                    // A pack in the PreviewReady state decodes the preview stream rather than the
                    // full content.
                    getIconView(holder, i).setImageBitmap(
                        BitmapDecoder.decode(
                            stickerPacks[position].stickers[i]?.preview?.inputStream,
                            holder.itemView.resources
                        )
                    )
                } else {
                    // Any other state shows the bundled loading animation.
                    getIconView(holder, i).setAnimation("progress_dots.json")
                }
            } else {
                getIconView(holder, i).setImageBitmap(null)
            }
        }
    }

    /**
     * Index 0 and any index other than 1 or 2 resolve to icon1.
     */
    fun getIconView(holder: StickerPackViewHolder, index: Int) = when (index) {
        1 -> holder.icon2
        2 -> holder.icon3
        else -> holder.icon1
    }

    fun updateDragTint(holder: StickerPackViewHolder, isFav: Boolean) {
        // SRC_IN replaces the handle's colours with the tint but keeps the drawable's alpha shape.
        val colorRes = if (isFav) R.color.colorPrimary else R.color.colorAthensGray
        holder.dragHandle.setColorFilter(
            ContextCompat.getColor(holder.itemView.context, colorRes),
            PorterDuff.Mode.SRC_IN
        )
    }
}
