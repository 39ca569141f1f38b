package sa.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import sa.te.CloudBackupsFragment
import sa.te.CloudBackupsRestoreFragment
import sa.te.LocalBackupsFragment

/**
 * Pages of the backups screen, one per tab, in BackupSource order.
 */
open class BackupsPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    enum class BackupSource {
        LOCAL,
        CLOUD
    }

    open val tabs: List<BackupSource> = listOf(BackupSource.LOCAL, BackupSource.CLOUD)

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        BackupSource.LOCAL -> LocalBackupsFragment.create()
        BackupSource.CLOUD -> CloudBackupsFragment.create()
    }

    /**
     * Opened from registration: only the cloud backups, to restore one of them.
     */
    class RegistrationAdapter(activity: FragmentActivity) : BackupsPagerAdapter(activity) {

        override val tabs: List<BackupSource> = listOf(BackupSource.CLOUD)

        override fun createFragment(position: Int): Fragment = CloudBackupsRestoreFragment.create()
    }
}
