/*
 * Turns a flat list of invites into list rows grouped by status, with a header row before each
 * group, then creates and binds the matching view holders. setInvites sorts the invites by status
 * ordinal and walks them once. It adds a header whenever the status changes, and wraps each invite
 * as an avatar row (activated or revoked) or as a text-only row (any other status).
 * getItemViewType returns the ItemType ordinal, and onCreateViewHolder maps it back through
 * ItemType.entries, so both depend on the same enum order. Taps on rows, avatars and call controls
 * go to the shared InviteListener.
 */
package sa.dorrevex

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.silarc.android.R

import sa.model.BaseItem

class InviteAdapter(val listener: InviteListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in display order, cleared and rebuilt in full on every setInvites call.
     */
    private var items = mutableListOf<InviteItem>()

    @StringRes
    fun getStatusTitleRes(status: sa.priritec.InviteItem.InviteStatus): Int {
        return when (status) {
            sa.priritec.InviteItem.InviteStatus.ACTIVATED -> R.string.invite_status_active
            sa.priritec.InviteItem.InviteStatus.REVOKED -> R.string.invite_status_revoke
            else -> R.string.invite_status_wait
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(i: Int): Int {
        return items[i].type.ordinal
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setInvites(items: List<BaseItem>?) {
        this.items.clear()
        if (items.isNullOrEmpty()) {
            notifyDataSetChanged()
            return
        }
        val sortedItems = items.sortedWith(StatusComparator())
        var currentStatus = sortedItems.first().status
        this.items.add(InviteItem.Header(getStatusTitleRes(currentStatus!!), ItemType.HEADER))
        sortedItems.forEach {
            if (it.status != currentStatus) {
                currentStatus = it.status
                this.items.add(InviteItem.Header(getStatusTitleRes(currentStatus!!), ItemType.HEADER))
            }
            when (it.status) {
                sa.priritec.InviteItem.InviteStatus.ACTIVATED,
                sa.priritec.InviteItem.InviteStatus.REVOKED -> {
                    this.items.add(InviteItem.ActivatedInvite(ItemType.ACTIVATED_INVITE, it))
                }
                else -> {
                    this.items.add(InviteItem.Invite(ItemType.INVITE, it))
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Headers carry no invite, so their title is bound before the invite check.
        if (viewHolder is HeaderViewHolder) {
            val header: InviteItem.Header = items[i] as InviteItem.Header
            viewHolder.bindTitle(header.title)
        }
        // Only rows holding an invite get a click listener and are bound. The holder type follows
        // the row's ItemType, so each invite row matches one of the two branches.
        items[i].invite?.let {
            viewHolder.itemView.setOnClickListener { v -> this.handleInviteClick(it, v) }
            when (viewHolder) {
                is InviteTextViewHolder -> viewHolder.bind(it)
                is InviteViewHolder -> viewHolder.bind(it, listener)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (ItemType.entries[i]) {
            ItemType.ACTIVATED_INVITE -> InviteViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.view_invite_with_avatar, viewGroup, false)
            )
            ItemType.INVITE -> InviteTextViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.view_invite_text, viewGroup, false)
            )
            else -> HeaderViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.view_section_header_medium, viewGroup, false)
            )
        }
    }

    private fun handleInviteClick(item: BaseItem, view: View) {
        listener.onItemClick(item, view)
    }

    private class StatusComparator : Comparator<BaseItem> {
        override fun compare(first: BaseItem, second: BaseItem): Int {
            return compareValues(first.status.ordinal, second.status.ordinal)
        }

    }
}
