/*
 * Shows one device row with its type and remote id. Both text views are looked up lazily on first
 * access, and tapping the row copies the remote id to the clipboard.
 */
package app.deviceholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import app.deviceitem.EthereumUserItem
import sa.miratra.createLazy
import shared.core.Toaster

class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val deviceTypeLazy = createLazy { itemView.findViewById<TextView>(R.id.tvDeviceType) }
    private val remoteIdLazy = createLazy { itemView.findViewById<TextView>(R.id.tvRemoteId) }

    val deviceTypeView by deviceTypeLazy
    val remoteIdView by remoteIdLazy

    fun bind(item: EthereumUserItem) {
        deviceTypeView.text = item.deviceType
        remoteIdView.text = item.remoteId

        itemView.setOnClickListener {
            copyOnClick(item, it)
        }
    }
    private fun copyOnClick(item: EthereumUserItem, view: View) {
        // The toast appears only when the copy call reports success.
        if (AndroidUtilities.copyTextToClipboard(item.remoteId)) {
            Toaster.showCopyToClipboardComplete()
        }
    }
}
