/*
 * Shows up to three loud call participants in three SpeakingView slots and reports clicks as user
 * ids. updateSpeakingIndicators ranks a map of user id to level. It gives each ranked member to
 * one slot through showMember and calls clearForUser with that id on the other two slots. The
 * lambda passed to showMember leads back through handleItemClick to the listener from
 * setOnItemClickListener.
 */
package com.t1.android.view.widget.call

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.silarc.android.R
import sa.teldano.RecipientInfo
import sa.miratra.createLazy

class SpeakingViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflated with attachToRoot false, so the addView call in init is where it joins this layout.
     * The three slot fields look their views up inside it.
     */
    val view: View by createLazy {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.video_call_item_speaking_group, this, false)
    }

    private val speakingViewStart: SpeakingView by createLazy {
        view.findViewById<SpeakingView>(R.id.speakingViewStart)
    }

    private val speakingViewCenter: SpeakingView by createLazy {
        view.findViewById<SpeakingView>(R.id.speakingViewCenter)
    }

    private val speakingViewEnd: SpeakingView by createLazy {
        view.findViewById<SpeakingView>(R.id.speakingViewEnd)
    }

    private var onItemClick: ((String) -> Unit)? = null

    init {
        addView(view)
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        onItemClick = listener
    }

    /**
     * The view's tag must be a String user id, because a null or non-String tag makes the cast
     * throw. If no listener is set, the click is ignored.
     */
    private fun handleItemClick(view: View) {
        this.onItemClick?.invoke(view.tag as String)
    }

    fun bindUserId(view: SpeakingView, userId: String) {
        view.clearForUser(userId)
    }

    fun bindSpeakingIndicator(view: SpeakingView, pairValue: Pair<String, Int>, callMembers: List<RecipientInfo>) {
        // Matched by user id against the map key; null is passed on when no member matches.
        val senderInfo = callMembers.find { it.userId == pairValue.first }
        view.showMember(senderInfo, pairValue.second,  { v: View -> handleItemClick(v) })
    }

    // Shows the three loudest speakers above the threshold, each in its own slot
    fun updateSpeakingIndicators(indicators: MutableMap<String, Int>, callMembers: List<RecipientInfo>) {
        // For example, {a=10, b=5, c=20} keeps c and a, since 5 is not above 7 (and 7 would not be
        // either). Sorted, c goes to the start slot and a to the center slot, while the end slot
        // only receives clearForUser with c and then a. The sort is stable, so equal levels keep
        // map order. An empty result calls nothing, and the slots keep their old state.
        indicators.toList()
            .filter { it.second > 7 }
            .sortedWith(Comparator { o1: Pair<String, Int>, o2: Pair<String, Int> -> compareValues(o2.second, o1.second) })
            .take(3)
            .apply {
                val valueMax = this.getOrNull(0)
                if (valueMax != null) {
                    bindSpeakingIndicator(speakingViewStart, valueMax, callMembers)
                    bindUserId(speakingViewCenter, valueMax.first)
                    bindUserId(speakingViewEnd, valueMax.first)
                }

                val second = getOrNull(1)
                if (second != null) {
                    bindSpeakingIndicator(speakingViewCenter, second, callMembers)
                    bindUserId(speakingViewStart, second.first)
                    bindUserId(speakingViewEnd, second.first)
                }

                val third = getOrNull(2)
                if (third != null) {
                    bindSpeakingIndicator(speakingViewEnd, third, callMembers)
                    bindUserId(speakingViewCenter, third.first)
                    bindUserId(speakingViewStart, third.first)
                }
            }
    }
}
