/*
 * Shows a wrapping row of recipient chips and opens a call or a recipient screen when one is
 * tapped. Each change to the list goes through refreshViews, which rebuilds every chip and hides
 * the view while the list is empty. Each chip keeps its RecipientHolder as its tag so onClick can
 * tell which recipient was tapped.
 */
package com.t1.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.core.generated.Recipient
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.logic.entity.videoconference.RecipientHolder
import sa.beldelix.BuildVersion
import app.activity.Navigator

class RecipientView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var container: FlowLayout? = null
    /**
     * Changes made to this list directly only show on screen after refreshViews is called.
     */
    val recipients = arrayListOf<RecipientHolder>()

    init {
        // Starts hidden; refreshViews shows it once there is at least one recipient.
        visibility = View.GONE
        val view = LayoutInflater.from(context).inflate(R.layout.view_group_container, this)
        container = view.findViewById(R.id.container)
        container?.setLineSpacing(BuildVersion.dpToPx(4))
    }

    fun addRecipients(recipients: List<Recipient>) {
        for (recipient in recipients)
            // Appends without checking for duplicates, so adding the same recipient twice shows
            // two chips.
            this.recipients.add(RecipientHolder(recipient))
        refreshViews()
    }

    fun clearRecipients() {
        recipients.clear()
        refreshViews()
    }

    fun refreshViews() {
        // Rebuilds all chips from scratch, so the order on screen always matches the list order.
        container?.removeAllViews()
        for (holder in recipients) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_group_item, null)
            view.tag = holder
            view.findViewById<ImageView>(R.id.avatar).setImageBitmap(holder.avatar)
            view.findViewById<TextView>(R.id.name).text = holder.name
            view.findViewById<View>(R.id.remove).setOnClickListener(this)
            view.setOnClickListener(this)
            container?.addView(view)
        }
        visibility = if (recipients.isEmpty()) View.GONE else View.VISIBLE
    }

    val group: List<Recipient>
        get() {
            val group = arrayListOf<Recipient>()
            // Builds a new list on each read, unwrapping each holder in list order.
            for (r in recipients) group.add(r.recipient)
            return group
        }

    override fun onClick(v: View) {
        val rh = v.tag as RecipientHolder
        val remoteId = rh.recipient.get_remote_id()
        // Tapping your own chip does nothing.
        if (App.getDataHub().selfRemoteId == remoteId)
            return

        // If the lookup finds a peer, a call starts with that peer's id; otherwise the recipient
        // screen opens with the raw remote id.
        val peer = App.getDataHub().peers.findPeerByNameOrId(remoteId)
        if (peer != null)
            Navigator.instance.startCall(context, peer.remoteId)
        else
            Navigator.instance.startRecipient(context, remoteId)
    }

    companion object {
    }
}
