/*
 * Binds recipient suggestion items to a recycler list, giving every row the same suggestion layout
 * and wrapping each inflated row in an avatar view holder, with clicks passed to the supplied
 * listener.
 */
package sa.cydatia

import android.view.View
import com.silarc.android.R
import sa.cytalor.ui.AvatarViewHolder
import core.suggestion.RecipientSuggestion as RecipientItem
import sa.rh.AbstractRecyclerAdapter

class RecipientSuggestionAdapter(
    itemClickListener: AbstractRecyclerAdapter.OnItemClickListener<RecipientItem>
) :
    AbstractRecyclerAdapter<RecipientItem, AvatarViewHolder>(itemClickListener) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_suggestions_recipient
    }

    override fun createViewHolder(view: View, viewType: Int): AvatarViewHolder {
        return AvatarViewHolder(view)
    }
}
