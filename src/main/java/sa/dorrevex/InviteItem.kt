package sa.dorrevex

import androidx.annotation.StringRes

import sa.model.BaseItem

/**
 * Row models for the invite list. Each row carries its view type, and header rows add a title
 * resource and default their invite to null.
 */
sealed class InviteItem {
    abstract val invite: BaseItem?
    abstract val type: ItemType

    data class ActivatedInvite(override val type: ItemType, override val invite: BaseItem?) : InviteItem()
    data class Header(@StringRes val title: Int, override val type: ItemType, override val invite: BaseItem? = null) : InviteItem()
    data class Invite(override val type: ItemType, override val invite: BaseItem?) : InviteItem()
}
