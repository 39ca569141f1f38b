/*
 * Keeps one TextView row per Group stacked vertically, all starting hidden. Each show() call puts
 * a single notice text and click action on its group's row. A later call for the same group
 * replaces the earlier notice. Clicking a permission notice opens an explanation dialog tagged
 * DIALOG_TAG, and the answer comes back to onDialogResult, which either opens the matching system
 * setting or records the refusal. The record of refusals is held in the companion object, so it is
 * shared by all bars in the process.
 */
package com.t1.android.view.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.activity.Navigator
import app.dialogs.BiometricDialog
import app.text.ChatExtras
import com.app.core.generated.Hub
import com.silarc.android.R
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import shared.core.BatteryOptimizationHelper

/**
 * The strip of notices above a screen's content: one row per group (state of the connection or the
 * app, a permission the app lacks, the chat's pinned messages, calls in progress), each showing at
 * most one notice. Tapping a notice opens what it is about; a permission is explained in a dialog
 * first, and a declined one is not offered again while the app runs.
 */
class NotificationTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * The declaration order is also the top-to-bottom order of the rows, because init adds one row
     * per value in this order.
     */
    enum class Group { INFORMATION, PERMISSION, PINNED, ACTIVE_CALLS }

    /**
     * Only the three PERMISSION entries give an explanationRes. The others keep 0 and never open a
     * dialog.
     */
    enum class Permission(val group: Group, val textRes: Int, val explanationRes: Int = 0) {
        CRITICAL_UPDATE_NEED(Group.INFORMATION, R.string.top_bar_critical_update),
        NO_CONNECTION(Group.INFORMATION, R.string.top_bar_no_connection),
        CALL_RETURN(Group.INFORMATION, R.string.top_bar_call_return),
        CONNECT_TO_CALL(Group.INFORMATION, R.string.top_bar_connect_to_call),
        SESSION_RESTORE(Group.INFORMATION, R.string.top_bar_session_restore),
        UPDATE_NEED(Group.INFORMATION, R.string.top_bar_update),
        RESTRICT(Group.PERMISSION, R.string.notification_restrict_mode_enable, R.string.do_not_look_after_restrict_explanation_message),
        POWER_OPTIMIZATION(Group.PERMISSION, R.string.top_bar_power_optimization, R.string.do_not_look_after_power_optimization_explanation_message),
        OVERLAY(Group.PERMISSION, R.string.top_bar_overlay, R.string.do_not_look_after_overlay_explanation_message),
        PINNED_MESSAGES(Group.PINNED, R.string.top_bar_pinned_messages),
        ACTIVE_CALLS(Group.ACTIVE_CALLS, R.string.top_bar_active_calls),
    }

    private val rows = HashMap<Group, TextView>()

    init {
        orientation = VERTICAL
        for (group in Group.values()) {
            val row = TextView(context).apply {
                // 8dp top and bottom, 16dp at the sides.
                val padding = AndroidUtilities.dp(8f)
                setPadding(padding * 2, padding, padding * 2, padding)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                visibility = GONE
            }
            rows[group] = row
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * A declined permission is not shown again, and its row is hidden instead, even if another
     * notice of that group was showing.
     */
    fun show(permission: Permission) {
        if (permission in declined) {
            hide(permission.group)
            return
        }
        // getValue cannot fail here: init created a row for every Group.
        val row = rows.getValue(permission.group)
        row.setText(permission.textRes)
        row.setOnClickListener { onClicked(permission) }
        row.visibility = VISIBLE
    }

    /** Shows the pinned-messages notice of hub, which opens the chat's pins. */
    fun showPinned(permission: Permission, hub: Hub?) {
        // Without a hub, the notice is hidden instead of shown.
        if (hub == null) {
            hide(permission.group)
            return
        }
        show(permission)
    }

    fun hide(group: Group) {
        rows.getValue(group).apply {
            visibility = GONE
            // Removing the listener stops a hidden row from holding on to the last permission.
            setOnClickListener(null)
        }
    }

    /** The answer to a permission's explanation: accepted opens the system setting. */
    fun onDialogResult(permission: Permission, accepted: Boolean) {
        // A refusal is remembered for the rest of the process, and later show() calls for it only
        // hide its group.
        if (!accepted) {
            declined.add(permission)
            hide(permission.group)
            return
        }
        when (permission) {
            // The package URI points the settings screen at this app.
            Permission.RESTRICT -> context.startActivity(
                Intent(
                    Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
                    Uri.parse("package:" + context.packageName),
                )
            )
            Permission.POWER_OPTIMIZATION -> BatteryOptimizationHelper.requestIgnoreBatteryOptimization(true)
            // Any other permission has no setting to open, so an accepted answer does nothing.
            Permission.OVERLAY -> Navigator.requestOverlayPermission(context)
            else -> {}
        }
    }

    private fun onClicked(permission: Permission) {
        // Every action needs an Activity, so with any other context, clicks are ignored.
        val activity = context as? Activity ?: return
        when (permission) {
            Permission.CRITICAL_UPDATE_NEED, Permission.UPDATE_NEED -> Navigator.startUpdate(activity)
            Permission.CALL_RETURN -> Navigator.startCall(activity, null)
            // Passes null when the screen has no chat, the same as returning to a call.
            Permission.CONNECT_TO_CALL -> Navigator.startCall(activity, ChatExtras.findChat(activity)?.remoteId)
            Permission.PINNED_MESSAGES -> Navigator.startPins(activity, ChatExtras.getChatLocalId(activity))
            Permission.ACTIVE_CALLS -> Navigator.startVideoconferences(activity)
            Permission.RESTRICT, Permission.POWER_OPTIMIZATION, Permission.OVERLAY -> {
                // The dialog needs a fragment manager, so the click does nothing outside a
                // FragmentActivity. The permission goes along with the dialog so the answer can
                // name it.
                val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
                BiometricDialog().show(manager, permission.explanationRes, R.string.action_ok, DIALOG_TAG, permission)
            }
            Permission.NO_CONNECTION, Permission.SESSION_RESTORE -> {}
        }
    }

    companion object {
        /** The tag BaseActivity gives the dialog's answers back under. */
        const val DIALOG_TAG = "TOP_BAR_DIALOG_TAG"

        /**
         * Process-wide and never cleared, so a refusal in one screen hides the notice in every
         * bar.
         */
        private val declined = HashSet<Permission>()
    }
}
