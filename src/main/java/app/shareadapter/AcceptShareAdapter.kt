/*
 * Binds AcceptShareItem entries to ShareItemHolder rows, using one layout for every view type and
 * leaving list handling to AbstractRecyclerAdapter.
 */
package app.shareadapter

import android.view.View
import com.silarc.android.R
import sa.rh.AbstractRecyclerAdapter
import app.shareholder.ShareItemHolder
import sa.uh.AcceptShareItem

class AcceptShareAdapter :
        AbstractRecyclerAdapter<AcceptShareItem, ShareItemHolder>() {

    override fun getLayoutId(viewType: Int): Int =  R.layout.list_item_accept_share

    override fun createViewHolder(view: View, viewType: Int): ShareItemHolder = ShareItemHolder(view)

}
