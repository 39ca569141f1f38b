/*
 * Feeds a ViewPager2 with one TipFragment per tip. The tip list is picked once, when the adapter
 * is built, from AppConfig flags.
 */
package sa.rh

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.silarc.android.R
import sa.kh.TipData
import sa.kh.TipFragment
import sa.beldelix.AppConfig

class TipsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * With core enabled the list holds tips 1 to 5. Otherwise, with staging on and logging off it
     * holds tips 1 to 3, and in every other case tips 1 to 6. Because this is evaluated at
     * construction, a later flag change does not alter the page count.
     */
    val tips = when {
        AppConfig.isCoreEnabled -> listOf(
            TipData(R.drawable.tip_1, R.string.tip_1_title, R.string.tip_1),
            TipData(R.drawable.tip_2, R.string.tip_2_title, R.string.tip_2),
            TipData(R.drawable.tip_3, R.string.tip_3_title, R.string.tip_3),
            TipData(R.drawable.tip_4, R.string.tip_4_title, R.string.tip_4),
            TipData(R.drawable.tip_5, R.string.tip_5_title, R.string.tip_5)
        )
        else -> {
            when {
                !AppConfig.isLoggingEnabled && AppConfig.isStagingEnabled -> {
                    listOf(
                        TipData(R.drawable.tip_1, R.string.tip_1_title, R.string.tip_1),
                        TipData(R.drawable.tip_2, R.string.tip_2_title, R.string.tip_2),
                        TipData(R.drawable.tip_3, R.string.tip_3_title, R.string.tip_3)
                    )
                }
                else -> {
                    listOf(
                        TipData(R.drawable.tip_1, R.string.tip_1_title, R.string.tip_1),
                        TipData(R.drawable.tip_2, R.string.tip_2_title, R.string.tip_2),
                        TipData(R.drawable.tip_3, R.string.tip_3_title, R.string.tip_3),
                        TipData(R.drawable.tip_4, R.string.tip_4_title, R.string.tip_4),
                        TipData(R.drawable.tip_5, R.string.tip_5_title, R.string.tip_5),
                        TipData(R.drawable.tip_6, R.string.tip_6_title, R.string.tip_6)
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int = tips.size

    /**
     * ViewPager2 asks only for positions below getItemCount, so the index stays inside tips.
     */
    override fun createFragment(position: Int): TipFragment = TipFragment.newInstance(tips[position])
}
