/*
 * Holds a row whose ConstraintLayout container, found lazily on first use, runs a given
 * no-argument callback each time it is clicked.
 */
package sa.quavitix

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R

class ContainerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val container by lazy { itemView.findViewById<ConstraintLayout>(R.id.clContainer) }

    fun setOnClickListener2(listener: () -> Unit) {
        container.setOnClickListener {
            listener()
        }
    }

}
