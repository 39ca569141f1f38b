/*
 * Shows one participant's avatar briefly while they speak. showMember binds the member, tags the
 * view with their userId, zooms it slightly and hides it again when the animation ends. Calls are
 * throttled by shouldRefresh through the shared lastUpdate, so at most one showMember is accepted
 * per 700 ms. clearForUser hides the view early while its tag still names that user, and
 * bindLocalUser fills the avatar from the local profile instead.
 */
package com.t1.android.view.widget.call

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.silarc.android.R
import com.t1.android.App
import sa.teldano.RecipientInfo
import sa.miratra.createLazy
import sa.miratra.setAvatarImage

class SpeakingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Time in ms of the last accepted update; starting at 0 lets the first real timestamp pass.
     */
    private var lastUpdate: Long = 0

    val view by createLazy {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.video_call_item_speaking, this, false)
    }

    val avatar by createLazy {
        view.findViewById<ImageView>(R.id.ivAvatar)
    }

    val name by createLazy {
        view.findViewById<TextView>(R.id.tvName)
    }

    private fun setAvatars(member: RecipientInfo) {
        avatar.setAvatarImage(member.bitmap, member, R.dimen.speaking_view_avatar_size, R.dimen.text_size_speaking_view_avatar_title)
        name.visibility = View.INVISIBLE
    }

    /**
     * Does nothing unless this view currently shows that user; the tag is reset when the show
     * animation ends, so a finished view no longer matches.
     */
    fun clearForUser(userId: String) {
        if (tag == userId) {
            clearAnimation()
            visibility = View.GONE
            tag = ""
            setOnClickListener(null)
        }
    }

    fun bindLocalUser() {
        val ownProfile = App.getDataHub()
        avatar.setAvatarImage(ownProfile.getAvatar(), ownProfile, R.dimen.speaking_view_avatar_size, R.dimen.text_size_speaking_view_avatar_title)
        name.visibility = View.INVISIBLE
    }

    /**
     * Calls within 700 ms of the last accepted one are dropped, not queued, and a null member is
     * ignored without touching the throttle.
     */
    fun showMember(member: RecipientInfo?, value: Int, listener: OnClickListener) {
        member?.also {
            if (shouldRefresh(System.currentTimeMillis())) {
                setAvatars(member)
                tag = member.userId
                //zoom slightly with the level, then shrink back and hide
                val scale = (minOf(maxOf(value, 1), 20) * 0.0005).toFloat() + 1f
                // scale clamps the level to 1..20, so level 1 gives 1.0005 and level 20 gives
                // 1.01; each animation phase lasts 700 ms, about 1.4 s in total.
                clearAnimation()
                visibility = View.VISIBLE
                setOnClickListener(listener)
                animate().setDuration(700)
                        .scaleX(scale).scaleY(scale)
                        .withEndAction {
                            animate()
                                    .scaleX(1f).scaleY(1f)
                                    .setDuration(700)
                                    .withEndAction {
                                        visibility = View.GONE
                                        tag = ""
                                        setOnClickListener(null)
                                    }
                        }
            }
        }
    }

    /**
     * @param newTime new update time in millis
     * @return a boolean indicates if we should update
     */
    fun shouldRefresh(newTime: Long): Boolean {
        // With lastUpdate at 1000, a time of 1600 is rejected and leaves it unchanged, while 1700
        // is accepted and becomes the new lastUpdate.
        val ret = (newTime - lastUpdate >= 700)
        if (ret) {
            lastUpdate = newTime
        }
        return ret
    }

    companion object {}

    /**
     * Placed after the delegated properties, so view exists when it is added.
     */
    init {
        addView(view)
    }
}
