/*
 * Pages over a list of HubFolder values in a ViewPager2, creating one HubsFragment per folder from
 * its name and supplying tab titles. Item ids come from folder ids, so getItemId and containsItem
 * let the pager keep or drop fragments as updateFolders reorders or removes folders.
 */
package sa.bj

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import com.app.core.generated.HubFolder
import com.t1.android.view.activity.hubs.HubsActivity
import sa.sellerix.getTitle
import sa.belvitro.HubFolderDiffCallback
import app.chatlist.HubsFragment

class HubFolderAdapter(
    private val activity: HubsActivity,
    private var folders: MutableList<HubFolder>
) : androidx.viewpager2.adapter.FragmentStateAdapter(activity) {

    fun getFolder(position: Int): HubFolder = folders[position]

    fun getTitleAt(position: Int): String {

        val folder = folders[position]
        val context = activity.applicationContext

        return folder.getTitle(context)
    }

    fun updateFolders(newFolders: List<HubFolder>) {
        // The diff is taken before clear(). folders is the list passed to the constructor, not a
        // copy, so the caller's list is rewritten too.
        val diffResult = DiffUtil.calculateDiff(
            HubFolderDiffCallback(newFolders, folders)
        )
        folders.clear()
        folders.addAll(newFolders)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun createFragment(position: Int): Fragment {

        val title = folders[position].name

        return HubsFragment.createForFolder(title)
    }

    override fun getItemCount() = folders.size

    override fun getItemId(position: Int): Long {
        return getFolder(position).id.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return folders.any { folder ->
            folder.id.toLong() == itemId
        }
    }
}
