/*
 * Binds one backup history entry into a timeline row with date, time, title, file name and device
 * model, and shows or hides the connector lines at the top and bottom.
 */
package sa.velvotor

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.silarc.android.R

import sa.fi.BackupHistoryItem
import sa.miratra.createLazy

class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val topConnector by createLazy { itemView.findViewById<View>(R.id.vTopConnector) }
    val bottomConnector by createLazy { itemView.findViewById<View>(R.id.vBottomConnector) }
    private val dateView by createLazy { itemView.findViewById<TextView>(R.id.tvDate) }
    private val timeView by createLazy { itemView.findViewById<TextView>(R.id.tvTime) }
    private val titleView by createLazy { itemView.findViewById<TextView>(R.id.tvTitle) }
    private val fileNameView by createLazy { itemView.findViewById<TextView>(R.id.tvFileName) }
    val deviceModelView by createLazy { itemView.findViewById<TextView>(R.id.tvDeviceModel) }

    fun bind(item: BackupHistoryItem) {
        // The top connector turns INVISIBLE and keeps its space, so the row keeps its layout. The
        // bottom connector turns GONE and gives up its space. The two flags have opposite sense:
        // one marks the top connector invisible, the other marks the bottom connector visible.
        topConnector.visibility = if (item.topConnectorInvisible) View.INVISIBLE else View.VISIBLE
        bottomConnector.visibility = if (item.bottomConnectorVisible) View.VISIBLE else View.GONE
        dateView.text = item.date
        timeView.text = item.time
        titleView.setText(item.title)
        fileNameView.text = item.fileName
        deviceModelView.text = item.deviceModel

    }
}
