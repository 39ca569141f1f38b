/*
 * The view side of the cleanup screen, fed by the presenter: empty state, size summary, category
 * rows and pie-chart sectors.
 */
package sa.ug

import com.t1.android.view.widget.PieChartView
import sa.ki.CleanupItem
import sa.prirotro.SearchView2

interface CleanupView : SearchView2 {

    fun setEmpty(show: Boolean)

    fun setSummary(size: String, scale: String, percentage: Int)

    fun setItems(items: List<CleanupItem>)

    fun setSectors2(sectors: List<PieChartView.Sector>)
}
