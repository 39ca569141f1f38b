/*
 * Feeds a ViewPager2 with one page per ChatType, and each page is a FileSelectFragment built for
 * its type. The page count follows the size of the list.
 */
package sa.briratra

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import sa.prirotro.FileSelectFragment
import sa.draberex.ChatType

class PagerFragmentAdapter(activity: FragmentActivity, val items: List<ChatType>) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return FileSelectFragment.newInstance(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
