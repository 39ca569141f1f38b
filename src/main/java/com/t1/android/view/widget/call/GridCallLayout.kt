/*
 * Shows call participants as a grid of item views, each tagged with a member's userId so later
 * updates can find it. bindMembers must run first: its first call fixes how many item views exist,
 * and every call rebinds names, avatars, opacity and click handling, then refreshes the state
 * icons. updateVolume and updateRecipientState take maps keyed by userId and reach the matching
 * views through findTaggedViews, so keys with no bound view are ignored. Tapping a member leaves
 * the screen through startCallTo.
 */
package com.t1.android.view.widget.call

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.app.core.generated.MapStringRecipientState
import com.app.core.generated.RecipientState
import com.app.core.generated.RecipientStatus
import com.silarc.android.R
import sa.teldano.RecipientInfo
import app.activity.Navigator
import sa.beldelix.TextUtils2
import sa.beldelix.ViewUtils
import sa.miratra.findHostContext
import sa.miratra.setAvatarImage

class GridCallLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : GridLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Placeholder size until the first bindMembers call sets it to the member count plus one; the
     * arrays below start as nulls, so before that call findTaggedViews matches nothing.
     */
    private var itemCount = 16
    private var initialized = false
    private var itemViews = arrayOfNulls<View>(itemCount)
    private var members = arrayOfNulls<RecipientInfo>(itemCount)

    /**
     * Pairs each map entry, in the map's iteration order, with the first view whose tag equals its
     * key, so that every tagged view is reached. Entries whose key tags no view are left out.
     */
    fun <V> Map<String, V>.findTaggedViews() : List<Pair<View, V>> = mapNotNull { (tag, value) ->
        itemViews.firstOrNull { itemView -> itemView != null && tag == itemView.tag }?.let { Pair(it, value) }
    }

    /**
     * Each phase of the pulse takes 50 ms, so one pulse lasts about 100 ms; updateVolume starts
     * one per matched map entry.
     */
    fun animateScale(view: View, scale: Float) {
        view.clearAnimation()
        // pulse to the given scale, then back to normal size
        view.animate().setDuration(50)
                .scaleX(scale).scaleY(scale)
                .withEndAction {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(50)
                }
    }

    /**
     * The view count is set only on the first call: if it starts with 3 members, 4 views exist
     * from then on, so later calls show at most 4 members and hide every view at or past the
     * current member count.
     */
    fun bindMembers(callMembers: Collection<RecipientInfo>, states: MapStringRecipientState) {
        if (!initialized) {
            // initial setup
            itemCount = callMembers.size + 1
            val layoutInflater = LayoutInflater.from(context)

            // Views are inflated unattached and then added in index order, so itemViews indices
            // match the grid's child order.
            itemViews = (0 until itemCount)
                    .map { _ -> layoutInflater.inflate(R.layout.grid_call_item_blue, this@GridCallLayout, false) }
                    .onEach { addView(it) }
                    .toTypedArray()

            initialized = true
        }

        // Replaced on every call; its length is the current member count, and the loop reads it
        // only at indices below that count.
        members = callMembers.toTypedArray()

        for (viewIndex in 0 until itemCount) {
            itemViews[viewIndex]?.also { view ->
                if (callMembers.size <= viewIndex) {
                    view.visibility = View.GONE
                } else {
                    members[viewIndex]?.also { member ->
                        view.tag = member.userId
                        ViewUtils.setOnClickListenerRecursive(view) {
                            startCallTo(member)
                        }
                        view.visibility = View.VISIBLE
                        // Offline members are drawn at half opacity.
                        view.alpha = if (member.isOnline) 1.0f else 0.5f

                        view.findViewById<ProgressBar>(R.id.progress_connection_failed)?.apply {
                            visibility = if (member.status == RecipientStatus.ConnectionFailed) View.VISIBLE else View.GONE
                        }

                        view.findViewById<ImageView>(R.id.avatar_item)?.apply {
                            setAvatarImage(member.bitmap, member)
                        }

                        // Splits on runs of whitespace and drops trailing empty pieces: "A B C"
                        // gives first "A" and second "B" with "C" unused, while a one-word name
                        // leaves the second name null.
                        val names = member.name.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                        val firstName = names.getOrNull(0)
                        val lastName = names.getOrNull(1)
                        //set names
                        view.findViewById<TextView>(R.id.contact_name_1)?.apply {
                            text = firstName
                        }
                        view.findViewById<TextView>(R.id.contact_name_2)?.apply {
                            // INVISIBLE still takes up the line's space, unlike GONE; the row
                            // check below may collapse it to GONE, and the next bind sets it again
                            // here.
                            visibility = if (lastName?.isNotEmpty() == true) View.VISIBLE else View.INVISIBLE
                            text = lastName
                        }
                        // Every four views form a row, and this check runs at the row's last
                        // bound view, once every member view of the row has been updated.
                        if (viewIndex % 4 == 3 || viewIndex == minOf(callMembers.size, itemCount) - 1) {
                            // With 6 members the check runs at index 3 for views 0 to 3 and at
                            // index 5 for views 4 and 5; the range always starts at the row's
                            // first index.
                            val endIndex = viewIndex + 1
                            (viewIndex - viewIndex % 4 until endIndex)
                                    .mapNotNull {
                                        itemViews[it]?.findViewById<TextView>(R.id.contact_name_2)
                                    }
                                    .takeIf { list ->
                                        //collapse the row's second names if all are invisible
                                        list.all { it.visibility == View.INVISIBLE }
                                    }
                                    ?.forEach {
                                        it.visibility = View.GONE
                                    }
                        }
                    }
                }
            }
        }

        // Runs after the tags are set, so the state icons follow the members just bound.
        updateRecipientState(states)
    }

    /**
     * Prefers the call held by the member's source, then falls back to its peer; if the source is
     * null, or it has neither a call nor a peer, nothing happens. After navigating it finishes
     * whatever findHostContext returns, if that is not null.
     */
    fun startCallTo(callMember: RecipientInfo) {
        val party = callMember.source

        if (party != null) {
            val call = party.source
            if (call != null) {
                Navigator.startCall(context, call.remoteId)
                findHostContext()?.finish()
            } else {
                party.peer?.apply {
                    Navigator.startRecipient(context, remoteId)
                    findHostContext()?.finish()
                }
            }
        }
    }

    companion object

    fun updateStateIcon(imageView: ImageView, recipientState : RecipientState) {
        // Hold outranks mute: a recipient who is both on hold and muted shows only the hold icon,
        // and with neither flag set the icon is hidden.
        if (recipientState.hold) {
            imageView.isVisible = true
            imageView.setImageResource(R.drawable.ic_custom_hold_050)
            imageView.contentDescription = "hold"
        } else if (recipientState.mute) {
            imageView.isVisible = true
            imageView.setImageResource(R.drawable.ic_custom_mic_off)
            imageView.contentDescription = "mute"
        } else {
            imageView.isVisible = false
            imageView.contentDescription = null
        }
    }

    fun updateVolume(indicators: Map<String, Int>) {
        // Volume is clamped to 1..20 and multiplied by 0.0125, giving 0.0125 to 0.25: volume 20
        // grows the waves to 1.25 and volume 4 to 1.05.
        indicators.findTaggedViews().forEach { (recipientView, volume) ->
            val percentage = (minOf(maxOf(volume, 1), 20) * 0.0125).toFloat()
            // The avatar shrinks by the same fraction but never below 0.9, which any volume of 8
            // or more reaches; volume 4 gives 0.95.
            val avatarCircleScale = maxOf(1 - percentage, 0.9f)
            recipientView.findViewById<View>(R.id.waves)?.let {
                animateScale(it, percentage + 1)
            }
            recipientView.findViewById<View>(R.id.avatar_item)?.let {
                animateScale(it, avatarCircleScale)
            }
        }
    }

    fun updateRecipientState(states: MapStringRecipientState) {
        // Only views tagged by bindMembers are touched, and states for users without a view are
        // skipped.
        states.findTaggedViews().forEach { (recipientView, state) ->
            recipientView.findViewById<ImageView>(R.id.recipient_state)?.let {
                updateStateIcon(it, state)
            }
        }
    }
}
