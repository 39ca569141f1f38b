/*
 * Recycler adapter for pinned messages. Every row uses the pin_item layout and a PinViewHolder,
 * and binding runs the base adapter's step first, then passes the item at that position to
 * holder.bind, which sets listeners and content.
 */
package sa.oj

import android.view.View
import com.app.core.generated.Message
import com.silarc.android.R
import sa.rh.AbstractRecyclerAdapter

class PinAdapter(pItemClickListener: AbstractRecyclerAdapter.OnItemClickListener<Message>) :
         AbstractRecyclerAdapter<Message, PinViewHolder>(pItemClickListener) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.pin_item
    }

    override fun createViewHolder(view: View, viewType: Int): AbstractRecyclerAdapter.AbstractViewHolder<Message> {
        return PinViewHolder(view)
    }

    override fun onBindViewHolder(holder: PinViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(getItem(position))
    }

}
