/*
 * Pages one members fragment per CallTab value, each created with the same hub id.
 */
package sa.fj

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import sa.uf.MembersFragment

class HubTabsAdapter(
  fragmentManager: FragmentManager,
  lifecycle: Lifecycle,
  private
  val hubId: String?
) : androidx.viewpager2.adapter.FragmentStateAdapter(
    fragmentManager, lifecycle
) {
  /**
   * Positions index into this array, so page count and page order follow the enum's declaration
   * order.
   */
  val tabs = CallTab.values()
  override fun createFragment(position: Int): Fragment {
    return MembersFragment.newInstance(tabs[position], hubId)
  }

  override fun getItemCount(): Int {
    return tabs.size
  }
}
