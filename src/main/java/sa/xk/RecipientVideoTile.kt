/*
 * A RelativeLayout tile that inflates its own layout on construction and shows one call member:
 * name lines, avatar, video surface, speaking waves, a connection-failed progress bar, and camera
 * and mic icons. bindMember fills the tile from a RecipientInfo and must be called before the
 * update methods, whose map keys are matched against the tag it sets. The progress bar is shared
 * by bindMember, updateConnectionProgress and the showProgress animation, and progressShowing
 * keeps updateConnectionProgress from changing it while that animation runs.
 */
package sa.xk

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.core.generated.MapStringRecipientState
import com.app.core.generated.RecipientStatus
import com.silarc.android.R
import com.t1.android.view.widget.call.ZoomableTextureView
import sa.teldano.RecipientInfo
import sa.beldelix.TextUtils2.getNthNonEmpty
import sa.miratra.createLazy
import sa.miratra.setAvatarImage
import sa.miratra.toVisibility

/**
 * Grid tile for one call member. bindMember stores the member's user id in tag, and the update
 * methods only act on map keys equal to it.
 */
@SuppressLint("ViewConstructor")
class RecipientVideoTile(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Each of these views is looked up by id in the layout that init inflates into this tile.
     */
    private val cardBackground: View by createLazy { findViewById(R.id.cardBackground) }
    private val contactNames1: TextView by createLazy { findViewById<TextView>(R.id.contact_name_1) }
    private val contactNames2: TextView by createLazy { findViewById<TextView>(R.id.contact_name_2) }
    private val stateInfo: LinearLayout by createLazy { findViewById<LinearLayout>(R.id.state_info) }
    private val contactNameSimple: TextView by createLazy { findViewById<TextView>(R.id.contact_name_simple) }
    private val waves: View by createLazy { findViewById<View>(R.id.waves) }
    private val videoStateView: ImageView by createLazy { findViewById<ImageView>(R.id.recipient_video_state) }
    private val micStateView: ImageView by createLazy { findViewById<ImageView>(R.id.recipient_mic_state) }
    private val progressBar: ProgressBar by createLazy {
        findViewById<ProgressBar>(R.id.progress_connection_failed)
    }

    val surfaceView: ZoomableTextureView by createLazy { findViewById<ZoomableTextureView>(R.id.preview) }
    val avatar: ImageView by createLazy { findViewById<ImageView>(R.id.avatar_item) }
    /**
     * True from showProgress until hideProgress runs at the end of its animation chain; while
     * true, updateConnectionProgress leaves the bar alone.
     */
    private var progressShowing = false
    /**
     * Starts true from init and afterwards holds the same flag that setContentVisibility applies
     * to the views.
     */
    var showAvatarInfo = false

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the layout's views become children of this tile, where the
        // findViewById lookups above search.
        inflater.inflate(R.layout.grid_video_call_item_blue, this, true)
        setVisibility(View.VISIBLE)
        showAvatarInfo = true
    }

    private fun setAvatars(member: RecipientInfo) {
        // displayName must not be null, because the !! below throws on null.
        val name = member.displayName
        avatar.setAvatarImage(member.bitmap, member, R.dimen.call_member_avatar_size)

        // Whitespace-separated words of the name, trailing empty parts removed
        val words = Regex("\\s+").split(name!!, 0).dropLastWhile { it.isEmpty() }

        // Leading whitespace keeps an empty first word, e.g. " Ann Lee" splits to "", "Ann",
        // "Lee"; getNthNonEmpty receives that whole list with the index.
        val one = getNthNonEmpty(words, 0)
        val two = getNthNonEmpty(words, 1)

        contactNames1.text = one
        contactNameSimple.text = name
        contactNames2.text = two
    }

    /**
     * Card, avatar, progress bar and both name lines all get the same flag, show || !showStreams,
     * so they are hidden only for show=false with showStreams=true; bindMember passes !isOnline as
     * show, so an offline member always gets true.
     */
    fun setContentVisibility(show: Boolean, showStreams: Boolean) {
        cardBackground.visibility = toVisibility(show || !showStreams)
        avatar.visibility = toVisibility(show || !showStreams)
        progressBar.visibility = toVisibility(show || !showStreams)
        contactNames1.visibility = toVisibility(show || !showStreams)
        contactNames2.visibility = toVisibility(show || !showStreams)
        showAvatarInfo = show || !showStreams
    }

    fun setSurfaceVisible(show: Boolean) {
        surfaceView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun updateConnectionProgress(member: RecipientInfo) {
        val visibility =
            if (member.status == RecipientStatus.ConnectionFailed) View.VISIBLE else View.GONE
        // The bar is only touched when its visibility would change, and not while progressShowing
        // is true; hideProgress then sets it to GONE regardless of status.
        if (visibility != progressBar.visibility) {
            if (!progressShowing) {
                progressBar.visibility = visibility
            }
        }
    }

    fun setOnlineState(isOnline: Boolean) {
        stateInfo.visibility = toVisibility(isOnline)
    }

    fun bindMember(
        member: RecipientInfo,
        showStreams: Boolean,
        showHQ: Boolean,
        currentHQ: Pair<Int, RecipientInfo?>,
    ) {
        setContentVisibility(!member.isOnline, showStreams)
        // Rebinding a tile to another member changes which map keys the update methods react to.
        tag = member.userId
        // In HQ mode only the tile of the current HQ member stays visible
        val isVisible = !showHQ || member.name == currentHQ.second?.name
        // INVISIBLE, not GONE, so a hidden tile keeps its space in the parent layout.
        setVisibility(if (isVisible) View.VISIBLE else View.INVISIBLE)
        val status = member.status
        val visibility =
            if (status == RecipientStatus.ConnectionFailed) View.VISIBLE else View.GONE
        // Overrides the progress visibility that setContentVisibility just set: only
        // ConnectionFailed shows the bar here.
        progressBar.visibility = visibility
        setAvatars(member)
    }

    fun setSurfaceZoomEnabled(enabled: Boolean) {
        surfaceView.isZoomEnabled = enabled
    }

    fun setOnMemberClickListener(listener: View.OnClickListener) {
        surfaceView.setOnClickListener(listener)
    }

    fun updateIndicators(indicators: Map<String, Int>) {
        // post defers the work to the view's UI thread queue, so the animation runs there whatever
        // thread calls this.
        post { animateWavesFor(indicators) }
    }

    /**
     * Only presence of the tag as a key matters, the Int values are ignored. Chain: alpha to 1
     * over 50 ms, then to 0.8 over 200 ms, then GONE.
     */
    private fun animateWavesFor(indicators: Map<String, Int>) {
        for (key in indicators.keys) {
            if (key == tag) {
                waves.clearAnimation()
                waves.visibility = View.VISIBLE
                waves.animate().alpha(1f).setDuration(50).withEndAction {
                    fadeWavesToPartial()
                }
            }
        }
    }

    private fun fadeWavesToPartial() {
        waves.animate().alpha(0.8f).setDuration(200).withEndAction {
            hideWaves()
        }
    }

    private fun hideWaves() {
        waves.visibility = View.GONE
    }

    /**
     * Flashes the bar: alpha to 1 over 50 ms, then to 0 over 50 ms, then hideProgress.
     */
    fun showProgress() {
        progressShowing = true
        progressBar.clearAnimation()
        progressBar.visibility = View.VISIBLE
        progressBar.animate().alpha(1f).setDuration(50).withEndAction {
            fadeOutProgress()
        }
    }

    private fun fadeOutProgress() {
        progressBar.animate().scaleX(1.0f).scaleY(1.0f).alpha(0.0f).setDuration(50).withEndAction {
            hideProgress()
        }
    }

    private fun hideProgress() {
        progressBar.visibility = View.GONE
        // Alpha is reset here because fadeOutProgress left it at 0, which would keep a later
        // visible bar transparent.
        progressBar.alpha = 1f
        progressShowing = false
    }

    /**
     * Applies only the first entry whose key equals tag, then breaks. For the mic icon hold wins
     * over mute, so hold=true with mute=true shows the hold icon; mute alone shows mic off,
     * neither shows mic on.
     */
    fun updateRecipientStates(states: MapStringRecipientState) {
        for ((key, value) in states) {
            if (key != tag) continue
            val isEnabled = value.camera
            if (isEnabled) {
                videoStateView.setImageResource(R.drawable.ic_custom_video_on)
                videoStateView.contentDescription = "video_on"
            } else {
                videoStateView.setImageResource(R.drawable.ic_custom_video_off)
                videoStateView.contentDescription = "video_off"
            }

            if (value.hold) {
                micStateView.setImageResource(R.drawable.ic_custom_hold_050)
                micStateView.contentDescription = "hold"
            } else if (value.mute) {
                micStateView.setImageResource(R.drawable.ic_custom_mic_off)
                micStateView.contentDescription = "mute"
            } else {
                micStateView.setImageResource(R.drawable.ic_custom_mic_on)
                micStateView.contentDescription = "mic"
            }
            break
        }
    }

    companion object
}
