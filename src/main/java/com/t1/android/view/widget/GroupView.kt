/*
 * Keeps a list of GroupViewItemHolder and shows one chip per holder in a FlowLayout inside a
 * NestedScrollView. Every add, remove or clear changes the list and then calls refresh, which
 * reinflates all chips, tags each one with its holder, scrolls to the bottom and hides the widget
 * when the list is empty. With a remove listener set, a tap shows one chip's remove button at a
 * time, tracked by selectedId. A tap on that button drops the holder and reports it to the
 * listener.
 */
package com.t1.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.app.core.generated.Recipient
import com.silarc.android.R
import sa.lanbetec.Contact
import core.entity.GroupViewItemHolder
import sa.lanbetec.HubConversation
import sa.lanbetec.ItemType
import sa.zalrefen.HolderActionListener
import sa.beldelix.ViewUtils
import sa.beldelix.BuildVersion.dpToPx

class GroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val items = ArrayList<GroupViewItemHolder>()
    private var scrollView: NestedScrollView? = null
    private var flowLayout: FlowLayout? = null
    /**
     * Id of the chip currently showing its remove button, or NOT_SELECTED; refresh resets it
     * because freshly inflated chips start unselected.
     */
    private var selectedId: Int? = null

    /**
     * While null, onClick returns before any select or remove handling.
     */
    private var removeListener: HolderActionListener? = null

    fun addRecipient(item: Recipient, isViewEnabled: Boolean) {
        items.add(GroupViewItemHolder(ItemType.Recipient, item, isViewEnabled))
        refresh()
    }

    fun addContact(item: Contact, isViewEnabled: Boolean = true) {
        items.add(GroupViewItemHolder(ItemType.Contact, item, isViewEnabled))
        refresh()
    }

    /**
     * The whole list is added before a single refresh, so n chats cost one rebuild instead of n.
     */
    fun addChats(list: List<HubConversation>) {
        for (item in list) {
            items.add(GroupViewItemHolder(ItemType.Chat, item))
        }
        refresh()
    }

    fun clear() {
        items.clear()
        refresh()
    }

    /**
     * item may be a holder or the object a holder wraps; matching is by identity, so every holder
     * that is or wraps that exact instance is dropped.
     */
    fun removeItem(item: Any) {

        val matches = HolderMatcher(item)
        items.removeIf { x -> invokeMatcher(matches, x) }
        refresh()
    }

    /**
     * Puts a chip in its unselected state with the comet name colour and a hidden remove button;
     * onClick reuses it to deselect one chip without a full refresh.
     */
    fun bindItemView(view: View, holder: GroupViewItemHolder): View {
        val avatar = view.findViewById<ImageView>(R.id.avatar)
        avatar.setImageBitmap(holder.avatar)
        val name = view.findViewById<TextView>(R.id.name)
        name.setTextColor(ContextCompat.getColor(name.context, R.color.colorComet))
        name.text = holder.name
        val remove = view.findViewById<View>(R.id.remove)
        remove.setOnClickListener(this)
        // INVISIBLE rather than GONE, so the chip keeps its width when the button is toggled.
        remove.visibility = INVISIBLE
        view.setOnClickListener(this)

        if (!holder.isViewEnabled) {
            ViewUtils.setBlocked(view, true)
            view.isEnabled = false
        }
        return view
    }

    fun refresh() {
        if (null != flowLayout) {
            flowLayout!!.removeAllViews()
        }
        selectedId = NOT_SELECTED

        for (holder in items) {
            // Inflated with no parent, so layout_* attributes on the item layout's root are
            // ignored.
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.view_group_item, null)
            view.tag = holder
            if (null != flowLayout) {
                flowLayout!!.addView(bindItemView(view, holder))
            }
        }

        //scroll down
        if (null != scrollView) {
            // Posted so the scroll runs after the new chips are laid out, against the new content
            // height.
            scrollView!!.post { scrollDown(this) }
        }

        //hide when empty
        visibility = if (items.isEmpty()) GONE else VISIBLE
    }

    override fun onClick(v: View) {
        val removeListener = this.removeListener
        if (removeListener == null) {
            ContactClickAction(v, this)
            return
        }
        if (v.id == R.id.remove) {
            val parent = v.parent as View
            val holder = parent.tag as GroupViewItemHolder

            // The list is rebuilt before the listener hears of the removal.
            removeItem(holder)
            removeListener.onHolderAction(holder)
            selectedId = NOT_SELECTED

        } else {
            val remove = v.findViewById<View>(R.id.remove)
            val colorResId =
                if (remove.visibility == VISIBLE) R.color.colorComet else R.color.colorPrimary
            val color = ContextCompat.getColor(context, colorResId)
            val name = v.findViewById<TextView>(R.id.name)
            name.setTextColor(color)
            remove.visibility = if (remove.visibility == INVISIBLE) VISIBLE else INVISIBLE

            val tag = v.tag as GroupViewItemHolder
            val id = tag.id
            // Example: with A selected, tapping B finds A's chip by holder id, rebinds it
            // unselected and selects B; tapping B again clears the selection.
            if (selectedId == NOT_SELECTED) {
                selectedId = id
            } else if (selectedId != id) {
                //hide selected Views
                if (null != flowLayout) {
                    var flowView2: View? = null
                    for (flowView1 in flowLayout!!.children) {
                        val holder1 = flowView1.tag as GroupViewItemHolder
                        val holderId = holder1.id
                        if (holderId == selectedId) {
                            flowView2 = flowView1
                            break
                        }
                    }

                    if (null != flowView2) {
                        bindItemView(flowView2, flowView2.tag as GroupViewItemHolder)
                    }
                }
                selectedId = id
            } else {
                selectedId = NOT_SELECTED
            }
        }
    }

    fun setOnGroupRemoveListener(listener: HolderActionListener?) {
        removeListener = listener
    }


    /**
     * The widget starts hidden until refresh sees items; the container layout must contain both
     * ids, because flowLayout is dereferenced with !!.
     */
    init {
        visibility = GONE
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_group_scrollable_container, this)
        scrollView = view.findViewById<NestedScrollView>(R.id.sv_container)
        flowLayout = view.findViewById<FlowLayout>(R.id.container)
        flowLayout!!.setLineSpacing(dpToPx(4))
    }

    companion object {
        private val NOT_SELECTED: Int? = null

        private fun invokeMatcher(matcher: (GroupViewItemHolder) -> Boolean, holder: GroupViewItemHolder): Boolean {
            return matcher.invoke(holder)
        }

        private fun scrollDown(group: GroupView) {
            group.scrollView?.fullScroll(View.FOCUS_DOWN)
        }
    }
}
