/*
 * Extension functions that add an action button to a notification builder, each backed by a
 * PendingIntent: call actions send a broadcast to CallBroadcastReceiver, and hub actions start an
 * activity from the caller's intent.
 */
package sa.belrivio

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.app.core.generated.Conference
import com.t1.android.logic.entity.call.CallBroadcastReceiver
import app.activity.Navigator

fun NotificationCompat.Builder.addCallAction(
    context: Context,
    notificationId: Int,
    conference: Conference?,
    action: String,
    drawable: Int,
    title: String
): NotificationCompat.Builder =
    addAction(
        drawable, title, PendingIntent.getBroadcast(
            context,
            notificationId,
            Intent(context.applicationContext, CallBroadcastReceiver::class.java).apply {
                this.action = action
                // The hub id is null when the conference is null. The PendingIntent is matched by
                // notificationId and this intent's action, so actions with different action
                // strings stay distinct. FLAG_UPDATE_CURRENT replaces the extras of a matching
                // PendingIntent.
                Navigator.instance.putHubId(this, conference?.hub?.get_remote_id())
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    )

fun NotificationCompat.Builder.addHubAction(
    context: Context,
    intent: Intent,
    notificationId: Int,
    isCurrentOrNull: Boolean,
    hubId: String,
    drawable: Int,
    title: String
): NotificationCompat.Builder = addAction(
    drawable, title, PendingIntent.getActivity(
        context,
        notificationId,
        intent.apply {
            // This changes the intent the caller passed in. FLAG_CANCEL_CURRENT cancels any
            // earlier PendingIntent that matches it with the same notificationId.
            Navigator.instance.putHubId(this, hubId)
            if (!isCurrentOrNull)
                intent.putExtra("swap_calls", true)
        },
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
)
