/*
 * Lists the editor's active layers in a bottom sheet: each video effect, the trim range and
 * removed audio. Each row has a remove action that undoes that layer in the VideoEditor and drops
 * the row from the adapter. The editor is taken from the host VideoEditorActivity in onAttach. The
 * list is built once in onCreateView, so later editor changes appear only when the sheet is
 * reopened.
 */
package sa.selbenor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.silarc.android.R
import org.beldarex.view.activity.VideoEditorActivity
import sa.bo.LayerAdapter
import sa.bo.LayerItem
import sa.xn.VideoEditor
import sa.format.TimeFormatter

class LayersDialog : BottomSheetDialogFragment() {
    /**
     * Null until onAttach; every use is a safe call, so without an editor the list is empty.
     */
    private var transformManager: VideoEditor? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        transformManager = (requireActivity() as VideoEditorActivity).viewModel.seekRequests
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = View.inflate(context, R.layout.dialog_layers, null)
        // The listener only shows the empty-state view. It reads emptyView when it runs, so the
        // assignment made further down is in place for any call after this method returns.
        val layerAdapter = LayerAdapter(listener = { emptyView?.visibility = View.VISIBLE })

        recyclerView = view.findViewById(R.id.rvLayers)
        recyclerView?.adapter = layerAdapter

        val layers = buildList {
            transformManager?.projectData?.videoEffects?.forEach { effect ->
                val effectIcon = effect.icon
                val title = effect.title
                // Effect layers span the whole media, from 0 to the player's duration or 0 without
                // a player; a duration of 5000 gives LongRange(0, 5000).
                val duration = transformManager?.player?.duration ?: 0L
                val layerItem = TimeFormatter.format(LongRange(0, duration))
                // The adapter supplies the row index. The effect is removed from the editor first,
                // then the row is removed from the list.
                add(LayerItem(icon = effectIcon, title = title, range = layerItem) { index: Int ->
                    transformManager?.removeEffect(effect)
                    layerAdapter.removeLayer(index)
                })
            }

            // A trim row is added only when the editor reports a trim range, and its label uses
            // that range's start and end.
            transformManager?.getTrimRange()?.let { range ->
                val (start, end) = range
                val layerItem = TimeFormatter.format(LongRange(start, end))
                add(LayerItem(icon = R.drawable.ic_cut, title = R.string.trim, range = layerItem) { index: Int ->
                    transformManager?.clearTrims()
                    layerAdapter.removeLayer(index)
                })
            }

            // A sound row appears only while audio removal is on; removing the row toggles the
            // audio back.
            transformManager?.projectData?.takeIf { it.removeAudio }?.let {
                val duration = transformManager?.player?.duration ?: 0L
                val layerItem = TimeFormatter.format(LongRange(0, duration))
                add(LayerItem(icon = R.drawable.ic_volume_off, title = R.string.sound, range = layerItem) { index: Int ->
                    transformManager?.toggleRemoveAudio()
                    layerAdapter.removeLayer(index)
                })
            }
        }

        layerAdapter.setLayers(layers)
        emptyView = view.findViewById(R.id.tvEmpty)
        // The initial empty state comes from this built list; later removals rely on the adapter's
        // listener.
        val visibility = if (layers.isEmpty()) View.VISIBLE else View.GONE
        emptyView?.visibility = visibility

        return view
    }
}
