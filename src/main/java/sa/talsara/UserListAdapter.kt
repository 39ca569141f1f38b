/*
 * Lists EthereumUserItem entries: each row inflates list_item_users into a DeviceViewHolder, and
 * binding hands that position's item to the holder.
 */
package sa.talsara

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import app.deviceholder.DeviceViewHolder
import app.deviceitem.EthereumUserItem

class UserListAdapter(private val items:List<EthereumUserItem>) : RecyclerView.Adapter<DeviceViewHolder>() {

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) =
            holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_users, parent, false)
        return DeviceViewHolder(view)
    }

    override fun getItemCount() = items.size

}
