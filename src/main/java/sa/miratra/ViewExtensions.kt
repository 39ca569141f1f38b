/*
 * View and activity extensions: drag-to-reorder wiring for RecyclerView, message text sizing from
 * the configured font size, and host activity lookup through context wrappers. Also covers
 * post-layout visible-height measurement, avatar and indicator drawables, and screen orientation
 * requests. Each function acts only on its receiver. The text-size helpers all read
 * App.getConfig(), and the avatar helpers share one fallback chain.
 */
package sa.miratra

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.App
import androidx.appcompat.app.AppCompatActivity as AppCompatActivityBase
import sa.welvalia.AvatarDrawableFactory
import sa.welvalia.AvatarSource

inline fun RecyclerView.attachOnItemMove(
                            crossinline listener: (
                                sourcePosition: Int,
                                targetPosition: Int
                            ) -> Unit) {
    // makeFlag with only the drag action state allows dragging in all four directions and disables
    // swiping. Each move reports both adapter positions to the listener and returns true, so the
    // helper treats the move as done; the listener is expected to move the item in the adapter.
    ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END)
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val sourcePosition = viewHolder.adapterPosition
            val targetPosition = target.adapterPosition
            listener(sourcePosition, targetPosition)
            return true
        }
    }).attachToRecyclerView(this)
}

inline fun RecyclerView.attachOnItemMoveExceptLast(
    crossinline listener: (
        sourcePosition: Int,
        targetPosition: Int
    ) -> Unit) {
    ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // The last adapter position gets no drag flags, so it cannot be picked up. With an
            // empty or missing adapter, last is -1, which no holder matches.
            val last = (recyclerView.adapter?.itemCount ?: 0) - 1
            return if (viewHolder.adapterPosition == last) {
                makeFlag(0, 0)
            } else {
                makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END)
            }
        }
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val last = (recyclerView.adapter?.itemCount ?: 0) - 1
            val sourcePosition = viewHolder.adapterPosition
            val targetPosition = target.adapterPosition
            // A move onto the last position is refused by returning false, so the last item stays
            // fixed while the others reorder. With 5 items, last is 4 and only positions 0 to 3
            // swap.
            return if (sourcePosition < last && targetPosition < last) {
                listener(sourcePosition, targetPosition)
                true
            } else {
                false
            }
        }
    }).attachToRecyclerView(this)
}

fun TextView.applyDefaultTextSize() {
    applyTextSizeWithDelta(0)
}

fun TextView.applyTextSizeWithDelta(deltaFrom14sp: Int) {
    // Size in sp is messageFontSize plus the delta. applyDefaultTextSize passes 0 and
    // applyLargeTextSize passes 2, so a setting of 14 gives 14sp and 16sp.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, App.getConfig().settings().messageFontSize + deltaFrom14sp.toFloat())
}

fun TextView.applyLargeTextSize() {
    applyTextSizeWithDelta(2) // n+2sp
}

fun ViewGroup.findHostContext(): AppCompatActivityBase? {
    var curContext: Context = this.context
    // Walks baseContext through ContextWrapper layers until an AppCompatActivity appears. If the
    // chain reaches a context that is not a wrapper, the result is null.
    while (curContext is ContextWrapper) {
        if (curContext is AppCompatActivityBase) {
            return curContext
        }
        curContext = curContext.baseContext
    }
    return null
}

inline fun Activity.postVisibleHeight(crossinline callback: (visibleHeight: Int) -> Unit) {
    val rootView = findViewById<View>(android.R.id.content)
    // Posting delays measurement until the root view has been laid out, so its height is set.
    // System bar insets are subtracted: height 2400 with top 80 and bottom 48 gives 2272. Missing
    // insets count as zero.
    rootView.post {
        val barsTypeMask = WindowInsetsCompat.Type.systemBars()
        val windowInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(rootView)
        val insets: Insets = windowInsets?.getInsets(barsTypeMask) ?: Insets.NONE
        callback(rootView.height - insets.top - insets.bottom)
    }
}

inline fun <T> createLazy(noinline block: () -> T): Lazy<T> {
    // NONE mode skips locking, so the first read of the value must not race with another thread.
    return lazy(LazyThreadSafetyMode.NONE, block)
}

fun Activity.lockScreenOrientation() {
    // LOCKED keeps whatever orientation is current. lockScreenOrientationAlt instead sets
    // FULL_USER, which lets the sensor rotate the screen within the user's rotation setting.
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
}

fun ImageView.setAvatarImage(bitmap: Bitmap?, textAvatarProvider: AvatarSource?,
                             avatarSize: Int = R.dimen.avatar_size,
                             fontSize: Int = R.dimen.text_size_chat_avatar_title,
                             placeholder: Int = R.drawable.app_person) {
    // Fallback order is the bitmap first, then a text avatar in the default colors sized from the
    // avatarSize and fontSize dimensions. The placeholder is used when there is no provider or it
    // returns null.
    if (bitmap != null) {
        setImageBitmap(bitmap)
    } else {
        val size = resources.getDimensionPixelSize(avatarSize)
        val fontSize = resources.getDimensionPixelSize(fontSize)
        val source = textAvatarProvider?.createAvatar(AvatarDrawableFactory.getDefaultColors(), size, fontSize)
        if (source != null) {
            setImageDrawable(source)
        } else {
            setImageResource(placeholder)
        }
    }
}

fun ImageView.setAvatarImageWithDefaults(textAvatarProvider: AvatarSource?,
                                         avatarSize: Int = R.dimen.avatar_size,
                                         fontSize: Int = R.dimen.text_size_chat_avatar_title,
                                         placeholder: Int = R.drawable.app_person) {
    setAvatarImage(null, textAvatarProvider, avatarSize, fontSize, placeholder)
}

fun TextView.setFavoritePinIndicators(isFavorite: Boolean, isPin: Boolean) {
    // A resource id of 0 clears that compound drawable slot: the star goes on the left and the pin
    // on the right. The content description is a fixed marker string for the active flags, or null
    // when neither flag is set.
    val startIcon = if (isFavorite) R.drawable.ic_star_favourites else 0
    val endIcon = if (isPin) R.drawable.ic_pin_outline else 0
    if (isFavorite && isPin) {
        setContentDescription("isFavoriteisPin")
    } else if (isFavorite) {
        setContentDescription("isFavorite")
    } else if (isPin) {
        setContentDescription("isPin")
    } else {
        setContentDescription(null)
    }
    setCompoundDrawablesWithIntrinsicBounds(startIcon, 0, endIcon, 0)
}

fun TextView.setDeletedIndicator(isDeleted: Boolean) {
    if (isDeleted) {
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trash_blue, 0, 0, 0)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
}

fun LinearLayout.setLayoutHeight(height: Int) {
    // Reads the current width, so the view must already have layout params. Other fields, such as
    // margins or weight, are not copied to the new object.
    layoutParams = LinearLayout.LayoutParams(layoutParams.width, height)
}

fun Activity.lockScreenOrientationAlt() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
}
