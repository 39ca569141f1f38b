/*
 * Supplies a ViewPager2 with one GalleryFragment per entry in itemTypes, so the page count and
 * order follow that list.
 */
package sa.rallazo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.media.GalleryFragment
import sa.norvira.ChatMessageListView
import app.text.FragmentHost

class MediaPagerAdapter<PR:ChatMessageListView>(activity: FragmentActivity): FragmentStateAdapter(activity)  {

    var itemTypes = listOf<FragmentHost.FragmentType>()

    /**
     * Only replaces the list and signals no change, so the pager sees the new types the next time
     * it queries the adapter.
     */
    fun setItems(items: List<FragmentHost.FragmentType>) {
        itemTypes = items
    }

    override fun createFragment(position: Int): Fragment {
        return GalleryFragment.createInstance<PR>(itemTypes[position])
    }

    override fun getItemCount(): Int {
        return itemTypes.size
    }
}
