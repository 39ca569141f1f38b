/*
 * Shows a strip of recipient suggestions below the message list. showRecipients fills the
 * RecyclerView adapter and then either slides the strip up or slides it away. Each slide moves
 * this view together with its siblings messages_list and floating_buttons_container, found through
 * the parent, so all three shift by the same amount. Row clicks from the adapter are forwarded to
 * the public listener.
 */
package com.t1.android.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.cydatia.RecipientSuggestionAdapter
import sa.lanbetec.RecipientItem
import sa.rh.AbstractRecyclerAdapter
import core.suggestion.RecipientSuggestion
import sa.miratra.createLazy

class MessageSuggestionsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    interface OnItemClickListener {
        fun onItemClick(item: RecipientSuggestion)
    }

    private val rvRecipients: RecyclerView by createLazy { findViewById<RecyclerView>(R.id.rvRecipients) }

    var listener: OnItemClickListener? = null

    /**
     * Kept so that showRecipients can cancel a hide that is still running.
     */
    private var slideDownAnimator: Animator? = null

    init {
        // Must run before rvRecipients is first read, since the lazy lookup searches this view's
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_message_suggestions_list, this)
        val adapter = RecipientSuggestionAdapter(object :
            AbstractRecyclerAdapter.OnItemClickListener<RecipientSuggestion> {
            override fun onItemClicked(item: RecipientSuggestion) {
                listener?.onItemClick(item)
            }
        })
        rvRecipients.setAdapter(adapter)
    }

    fun slideDown() {
        clearAnimation()
        slideDownAnimator?.cancel()
        val set = AnimatorSet()
        // With a single value, ofFloat animates from the current translation, so a half-finished
        // slide-up reverses from where it stands.
        set.playTogether(
            ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, *floatArrayOf(0f)),
            ObjectAnimator.ofFloat(
                (getParent() as View).findViewById<View>(R.id.messages_list),
                View.TRANSLATION_Y,
                *floatArrayOf(0f)
            ),
            ObjectAnimator.ofFloat(
                (getParent() as View).findViewById<View>(R.id.floating_buttons_container),
                View.TRANSLATION_Y,
                *floatArrayOf(0f)
            )
        )
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = GONE
            }
        })
        set.duration = 200
        slideDownAnimator = set
        set.start()
    }

    /**
     * Each recipient becomes a suggestion labelled "@" plus its remoteId. An empty input empties
     * the strip and slides it away instead.
     */
    fun showRecipients(recipients: List<RecipientItem>) {
        val listItems: MutableList<RecipientSuggestion> = ArrayList<RecipientSuggestion>()
        for (item in recipients) {
            listItems.add(
                RecipientSuggestion(
                    "@" + item.remoteId,
                    item.displayName,
                    item.avatar,
                    item
                )
            )
        }


        // With any other adapter the cast gives null and the item calls are skipped, but the strip
        // still slides.
        val rvAdapter = rvRecipients.getAdapter() as? RecipientSuggestionAdapter
        rvAdapter?.clearItems()
        if (!listItems.isEmpty()) {
            // A default suggestion goes first, so two recipients give three rows.
            rvAdapter?.addItems(
                listOf(RecipientSuggestion.createDefault()) + listItems
            )
            slideDownAnimator?.cancel()
            slideDownAnimator = null
            // Set after the cancel, because a cancelled AnimatorSet still calls onAnimationEnd,
            // and its GONE would otherwise win.
            visibility = VISIBLE
            clearAnimation()
            // Posted so that slideUp reads the recycler's measured height after the new rows are
            // laid out; a GONE view is not measured.
            post { slideUp(this) }
        } else {
            slideDown()
        }
    }

    companion object {
        /**
         * Shifts all three views up by the recycler's measured height, so 120 px gives a
         * translationY of -120 for each; this animator is not stored in slideDownAnimator.
         */
        private fun slideUp(view: MessageSuggestionsListView) {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(
                    view,
                    View.TRANSLATION_Y,
                    *floatArrayOf(-view.rvRecipients.getMeasuredHeight().toFloat())
                ),
                ObjectAnimator.ofFloat(
                    (view.getParent() as View).findViewById<View>(R.id.messages_list),
                    View.TRANSLATION_Y,
                    *floatArrayOf(-view.rvRecipients.getMeasuredHeight().toFloat())
                ),
                ObjectAnimator.ofFloat(
                    (view.getParent() as View).findViewById<View>(R.id.floating_buttons_container),
                    View.TRANSLATION_Y,
                    *floatArrayOf(-view.rvRecipients.getMeasuredHeight().toFloat())
                )
            )
            set.setDuration(200)
            set.start()
        }
    }
}
