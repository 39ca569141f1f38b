/*
 * Base RecyclerView adapter that keeps its rows in a list and inflates one layout per view type
 * chosen by the subclass. It sends row taps to an optional listener. Binding stores each item as
 * its row view's tag, and a tap reads that tag back, records it as the selected item and then
 * calls the listener. Every add or clear calls notifyDataSetChanged, so all rows rebind.
 */
package sa.rh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractRecyclerAdapter<T, HV : AbstractRecyclerAdapter.AbstractViewHolder<T>>(
    private var itemClickListener: OnItemClickListener<T>? = null
) : RecyclerView.Adapter<HV>() {
    val items: MutableList<T> = ArrayList()
    private var selectedItem: T? = null

    fun getSelectedItem(): T? {
        return selectedItem
    }

    override fun onBindViewHolder(holder: HV, position: Int) {
        holder.onBind(items[position])
        // Must be set on every bind, because recycled views change items and handleItemClick reads
        // the item from this tag.
        holder.itemView.setTag(items[position])
    }

    override fun onViewDetachedFromWindow(holder: HV) {
        holder.release()
        super.onViewDetachedFromWindow(holder)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): HV {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(getLayoutId(i), viewGroup, false)
        // The listener is read when each row is created. Without one, rows get no click handler
        // and selectedItem stays null.
        val listener = itemClickListener
        if (listener != null) {
            view.setOnClickListener { view: View -> handleItemClick(listener, view) }
        }
        // This is an unchecked cast, so the subclass's createViewHolder must return the adapter's
        // HV type.
        return createViewHolder(view, i) as HV
    }

    private fun handleItemClick(listener: OnItemClickListener<T>, view: View) {
        @Suppress("UNCHECKED_CAST")
        val item = view.tag as T
        selectedItem = item
        listener.onItemClicked(item!!)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    fun addItem(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<T>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    @LayoutRes
    abstract fun getLayoutId(viewType: Int): Int

    abstract fun createViewHolder(
        view: View,
        viewType: Int
    ): AbstractViewHolder<T>

    abstract class AbstractViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun onBind(item: T)
        fun release() {}
    }

    interface OnItemClickListener<T> {
        fun onItemClicked(item: T)
    }
}
