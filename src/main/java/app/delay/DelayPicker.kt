package app.delay

import android.annotation.SuppressLint
import android.view.View
import android.widget.PopupMenu
import com.silarc.android.R
import sa.beldelix.BuildVersion

/**
 * The "send later" choices under an anchor: in an hour, in several hours, or at a picked date.
 */
class DelayPicker {

    enum class Option {
        HOUR,
        SEVERAL_HOURS,
        SET_DATE
    }

    @SuppressLint("RestrictedApi")
    fun show(anchor: View, onSelected: (Option) -> Unit) {
        val menu = PopupMenu(anchor.context, anchor)
        menu.inflate(R.menu.delay_message_dialog)
        // The shared menu's crop item belongs to the file description screen.
        menu.menu.findItem(R.id.menu_crop)?.isVisible = false
        if (BuildVersion.supportsForceShowIcon()) {
            menu.setForceShowIcon(true)
        }
        menu.setOnMenuItemClickListener { item ->
            val option = when (item.itemId) {
                R.id.action_hour -> Option.HOUR
                R.id.action_several_hours -> Option.SEVERAL_HOURS
                R.id.action_set_date -> Option.SET_DATE
                else -> null
            }
            option?.let(onSelected)
            option != null
        }
        menu.show()
    }
}
