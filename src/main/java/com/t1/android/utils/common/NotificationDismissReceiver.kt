/*
 * Re-posts a dismissed notification when the intent carries the recreate action. The serializable
 * TYPE extra selects the channel. For CALL, the call is found from the chat local id through the
 * chat and SIP managers, while for BACKUP the restore flag and progress come from extras. Other
 * channels, and any failed lookup, post nothing.
 */
package com.t1.android.utils.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.t1.android.App
import com.t1.android.utils.sip.SipService
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments

class NotificationDismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let { it ->
            if (it.action == "com.silarc.android.utils.common.RECREATE_NOTIFICATION") {
                (it.getSerializableExtra("TYPE") as? Channel)?.let { channel ->
                    val notificationArguments: NotificationArguments? = when (channel) {
                        Channel.CALL -> {
                            // With no SIP service instance, return@let leaves the channel block,
                            // so no call notification is rebuilt.
                            SipService.instance ?: return@let

                            // A missing extra gives 0, which is then looked up like any other chat
                            // id.
                            val chatLocalId = it.getIntExtra("chat_local_id", 0)
                            val chatManager = App.getDataHub().chatManager ?: return@let
                            val chat = chatManager.getChatByLocalId(chatLocalId) ?: return@let

                            val callManager = App.getDataHub().sip ?: return@let
                            val callModel = callManager.findCall(chat.remoteId) ?: return@let
                            NotificationArguments(call = callModel)
                        }
                        Channel.BACKUP -> {
                            val isRestore = it.getBooleanExtra("IS_RESTORE", false)
                            val progress = it.getIntExtra("PROGRESS", 0)
                            NotificationArguments(isRestore = isRestore, progress = progress)
                        }
                        else -> null
                    }
                    notificationArguments?.also {
                        AppNotificationManager.instance.postNotification(channel, notificationArguments)
                    }
                }
            }
        }
    }
}
