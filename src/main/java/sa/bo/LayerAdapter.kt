/*
 * Holds an editable list of layers for a RecyclerView: setLayers replaces the whole list,
 * removeLayer drops one row, and the listener passed in runs once a removal leaves the list empty.
 */
package sa.bo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R

class LayerAdapter(private val listener: () -> Unit) : RecyclerView.Adapter<LayerViewHolder>() {

    val layers = mutableListOf<LayerItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setLayers(items: List<LayerItem>) {
        layers.clear()
        layers.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = layers.size

    override fun onBindViewHolder(holder: LayerViewHolder, position: Int) {
        holder.bindItem(layers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_video_editor_layers, parent, false)
        return LayerViewHolder(view)
    }

    fun removeLayer(position: Int) {
        // The position must be in range, or removeAt throws before any notification is sent.
        layers.removeAt(position)
        notifyItemRemoved(position)

        // Fires only from removeLayer, not when setLayers is given an empty list.
        if (layers.isEmpty()) listener.invoke()
    }
}
