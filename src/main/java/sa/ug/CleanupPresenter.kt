/*
 * Gathers storage usage per category off the main thread and hands it to the view in stages.
 * load(), which also runs on every resume, calls loadStatistics on a background thread. Each
 * result is posted back to the main thread through small show helpers that call the view. Progress
 * is shown first, then the category rows, then a summary of total size, unit and share of device
 * storage, and last the pie sectors, which also hide progress. The database size counts toward the
 * totals and sectors but is not among the rows shown.
 */
package sa.ug

import com.app.core.generated.MediaManager
import com.app.core.generated.StatisticsManager
import com.app.core.generated.StorageCategory
import com.silarc.android.R
import com.t1.android.model.BaseModel
import com.t1.android.view.widget.PieChartView
import javax.inject.Inject
import kotlin.math.ceil
import sa.ki.CleanupItem
import sa.beldelix.StorageUtils
import sa.beldelix.TextUtils2
import sa.prirotro.ChatItemsPresenter
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class CleanupPresenter : ChatItemsPresenter<BaseModel, CleanupView>(), CleanupContract {

    @Inject
    lateinit var statisticsManager: StatisticsManager

    @Inject
    lateinit var mediaManager: MediaManager

    private fun loadStatistics() {
        postToMainThread { showProgress() }
        val items: MutableList<CleanupItem> = ArrayList()
        // Rows come out in StorageCategory.entries order, limited to the four categories that
        // filterCategories keeps.
        for (category in StorageCategory.entries.filterCategories()) {
            val size = statisticsManager.getStorageStatistic().get_size(category)
            var resId: Int
            var color: Int

            // Each category picks its own label and colour; after filtering, only OtherFiles can
            // reach the else branch.
            when (category) {
                StorageCategory.Video -> {
                    resId = R.string.cleanup_storage_video
                    color = R.color.colorBlueJeans
                }

                StorageCategory.Images -> {
                    resId = R.string.cleanup_storage_images
                    color = R.color.colorVerdigris
                }

                StorageCategory.Voice -> {
                    resId = R.string.cleanup_storage_audio
                    color = R.color.colorAquaHaze
                }

                else -> {
                    resId = R.string.cleanup_storage_other_files
                    color = R.color.colorFrenchPink
                }
            }

            items.add(
                CleanupItem(resId, TextUtils2.formatBytes(size), size, color)
            )
        }

        // The rows are copied here, before the database item is added, so the on-screen list
        // leaves the database out and the posted lambda is not affected by the add below.
        val shownItems = items.toList()
        postToMainThread { showItems(shownItems) }

        val dbSize = StorageUtils.getDatabaseSize()
        items.add(
            CleanupItem(
                R.string.cleanup_storage_db, TextUtils2.formatBytes(dbSize), dbSize,
                R.color.colorDeco
            )
        )

        val totalSize = items.sumOf { it.size }

        val totalFormatted = TextUtils2.formatValue(totalSize)
        val scale = TextUtils2.getSizeUnit(totalSize)

        val totalAvailableBytes = StorageUtils.getTotalBytes()

        // Long division truncates the result, so 1.5 GB used out of 64 GB gives 2, not 2.34.
        val totalPercent = (100 * totalSize / totalAvailableBytes).toInt()

        postToMainThread { showSummary(totalFormatted, scale, totalPercent, totalSize) }

        // The zero check avoids dividing by zero. Each share is also truncated, so three equal
        // sizes give 33 each, and the sectors can add up to less than 100.
        val sectors: List<PieChartView.Sector> = if (totalSize != 0L) {
            items.map { PieChartView.Sector((100 * it.size / totalSize).toFloat(), it.color) }
        } else {
            listOf()
        }

        postToMainThread { showSectors(sectors) }
    }

    private fun showProgress() {
        view.setProgressVisible(true)
    }

    private fun showItems(items: List<CleanupItem>) {
        view.setItems(items)
    }

    private fun showSummary(size: String, scale: String, percent: Int, totalSize2: Long) {
        view.setSummary(size, scale, percent)
        // The empty state is set only when the total, database included, is zero.
        view.setEmpty(ceil(totalSize2.toDouble()).toLong() == 0L)
    }

    private fun showSectors(sectors: List<PieChartView.Sector>) {
        view.setSectors2(sectors)
        // Progress is hidden only here, in the last posted step, so it stays visible until the
        // chart is set.
        view.setProgressVisible(false)
    }

    override fun load() {
        runOnBackground {
            loadStatistics()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the figures whenever the screen comes back.
        load()
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    // Keeps only the categories shown on the cleanup screen.
    fun List<StorageCategory>.filterCategories(): List<StorageCategory> {
        return filter { it == StorageCategory.Video || it == StorageCategory.Images || it == StorageCategory.Voice || it == StorageCategory.OtherFiles }
    }
}
