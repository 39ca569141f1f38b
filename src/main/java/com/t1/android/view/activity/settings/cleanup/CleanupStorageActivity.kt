/*
 * Shows a storage-cleanup screen with a usage summary, a pie chart and an item list, and lets the
 * user choose chat types with checkbox tabs, filter by size and date chips, and delete the
 * selection after confirming. User input goes to CleanupPresenter, and the presenter updates text,
 * tabs, loaders and dialogs through the CleanupView overrides. The @Subscribe handlers reload data
 * through storageHelper. Deletion runs in a fixed order: the confirm callback copies selectedSize
 * into pendingSize and calls presenter.clear(). A later DestroyEvent then clears the selection,
 * hides the loader, shows a toast with the saved size and reloads.
 */
package com.t1.android.view.activity.settings.cleanup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.silarc.android.R
import com.t1.android.view.widget.CheckboxTabLayout
import com.t1.android.view.widget.PieChartView
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.activity.BaseActivity
import app.activity.Navigator
import sa.draberex.ChatType
import sa.garnonex.CleanupAdapter
import messenger.events.DestroyEvent
import messenger.events.MessageEvent
import messenger.events.MessageSourceEvent
import messenger.events.MessageUpdateEvent
import sa.miratra.getAppQuantityString
import sa.miratra.postVisibleHeight
import sa.miratra.createLazy as unsafeLazy
import sa.files.processPickedFiles
import sa.lanbetec.AttachmentItem
import sa.ki.CleanupItem
import sa.loading.LoadingHelper
import sa.ug.CleanupPresenter
import sa.ug.CleanupView
import sa.briratra.PagerFragmentAdapter
import sa.picker.DateSelectionDialog
import sa.pk.EmptyFilesDialog
import sa.picker.SizeSelectionDialog
import app.dialogs.BiometricDialog
import sa.scheduler.ContactTaskScheduler
import shared.core.Toaster.showToast

class CleanupStorageActivity : BaseActivity<CleanupPresenter>(), CleanupView {

    /**
     * Each view is looked up by id on its first access through unsafeLazy, not when the activity
     * is constructed.
     */
    private val closeImage: ImageView by unsafeLazy { findViewById(R.id.imgClose) }
    private val selectedSizeText: TextView by unsafeLazy { findViewById(R.id.tvSelectedSize) }
    private val filesCountText: TextView by unsafeLazy { findViewById(R.id.tvFilesCount) }
    private val deleteButton: AppCompatButton by unsafeLazy { findViewById(R.id.btnDeleteSelected) }
    private val pieChart: PieChartView by unsafeLazy { findViewById(R.id.pieChartView) }
    private val sizeText: TextView by unsafeLazy { findViewById(R.id.tvSize) }
    private val sizeScaleText: TextView by unsafeLazy { findViewById(R.id.tvSizeScale) }
    private val percentageText: TextView by unsafeLazy { findViewById(R.id.tvPercentageUsage) }
    private val cleanupList: RecyclerView by unsafeLazy { findViewById(R.id.rvCleanupStorage) }
    private val sortChip: Chip by unsafeLazy { findViewById(R.id.chipSort) }
    private val sizeChip: Chip by unsafeLazy { findViewById(R.id.chipSize) }
    private val dateChip: Chip by unsafeLazy { findViewById(R.id.chipDate) }
    private val tabLayout: CheckboxTabLayout by unsafeLazy { findViewById(R.id.tabLayout) }
    private val viewPager: ViewPager2 by unsafeLazy { findViewById(R.id.viewPager) }

    /**
     * Two separate loaders are used: setLoadingVisible toggles sizeLoader while a deletion runs,
     * and setEmptyVisible toggles typeLoader.
     */
    private val cleanupAdapter: CleanupAdapter by unsafeLazy { CleanupAdapter() }
    private val sizeLoader: LoadingHelper by unsafeLazy { LoadingHelper(this) }
    private val typeLoader: LoadingHelper by unsafeLazy { LoadingHelper(this) }
    private val progressBar: ProgressBar by unsafeLazy { findViewById(R.id.pbProgress) }
    private val clearCacheView: View by unsafeLazy { findViewById(R.id.vClearCache) }
    /**
     * setEmpty reuses this one dialog instance for both showing and dismissing.
     */
    private val deleteDialog: EmptyFilesDialog by unsafeLazy { EmptyFilesDialog() }

    /**
     * Holds the last size string from showFileSummary. It feeds the delete dialog title and is
     * copied into pendingSize on confirmation.
     */
    private var selectedSize: String? = null
    /**
     * Tab position indexes this list, while setTypeChecked and the close handler use type.ordinal.
     * The two agree because entries is in declaration order, which is also ordinal order.
     */
    private val selectedTypes = ChatType.entries

    /**
     * Keeps the size captured at confirmation, so the completion toast reports that amount even if
     * selectedSize changes in the meantime. A null value gives an empty string through orEmpty.
     */
    private var pendingSize: String? = null
    /**
     * Set by showAttachment before the directory picker opens and read in onActivityResult. While
     * it is null, a picker result is ignored.
     */
    private var attachmentIds: List<Int>? = null

    companion object {
        private const val TAG_SIZE_SELECTION = "TAG_SELECT_SIZE"
        private const val TAG_DATE_SELECTION = "TAG_SELECT_DATE"

        /**
         * onAttachFragment matches this tag to attach the confirm callback.
         */
        private const val TAG_DELETE_SELECTED = "TAG_DELETE_SELECTED"
    }

    private val storageHelper: ContactTaskScheduler by unsafeLazy {
        ContactTaskScheduler(this)
    }

    /**
     * Every event handler reloads through here, so presenter.load runs through the scheduler,
     * which onDestroy cancels.
     */
    private fun reloadStorage() {
        storageHelper.schedule { presenter.load() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cleanup_storage
    }

    /**
     * Only injects dependencies; the views are wired in onRestoreState.
     */
    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        setTitle(R.string.wb_cleanup_storage)

        cleanupList.adapter = cleanupAdapter

        // The pager gets one page per ChatType and keeps one page on each side of the current one.
        viewPager.adapter = PagerFragmentAdapter(this, selectedTypes)
        viewPager.offscreenPageLimit = 1

        // Fit the pager into the visible height left below the header and the tabs
        postVisibleHeight { height ->
            val viewHeight = height - clearCacheView.height - tabLayout.height
            // Example: a visible height of 1600 minus a 200 clear-cache view and 120 tabs gives a
            // 1280 pager. The height is read before the view is hidden, and showFileSummary shows
            // it again later.
            viewPager.layoutParams.height = viewHeight
            viewPager.requestLayout()
            clearCacheView.isVisible = false
        }

        tabLayout.bindViewPager(viewPager) { position ->
            selectedTypes[position].titleRes
        }

        // Toggling a tab adds or removes that tab's type in the presenter selection.
        tabLayout.setOnCheckedChangeListener { checked, position ->
            presenter.setSelection(checked, selectedTypes[position])
        }

        closeImage.setOnClickListener {
            // A null type with false clears the whole selection, then every tab is unchecked by
            // ordinal.
            presenter.setSelection(false, null as ChatType?)
            selectedTypes.forEach { type ->
                tabLayout.setTabChecked(false, type.ordinal)
            }
        }

        deleteButton.setOnClickListener { showDeleteDialog() }

        sortChip.setOnCheckedChangeListener { _, checked ->
            presenter.setRefreshing(checked)
        }

        // Picking a size sets the filter. Cancelling unchecks the chip, which calls this listener
        // again with false and clears the filter with null.
        sizeChip.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                showSizeDialog {
                    presenter.setTotalSize(it)
                }
            } else {
                presenter.setTotalSize(null)
            }
        }

        // Works like the size chip: a chosen date sets the filter, and cancelling unchecks the
        // chip, which clears the filter.
        dateChip.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                showDateDialog {
                    presenter.setDate(it)
                }
            } else {
                presenter.setDate(null)
            }
        }
    }

    private fun showSizeDialog(
        callback: (size: Long) -> Unit,
    ) = SizeSelectionDialog()
        .onSizeSelected { callback(it) }
        .onCancelled { sizeChip.isChecked = false }
        .show(supportFragmentManager, TAG_SIZE_SELECTION)

    private fun showDateDialog(
        callback: (date: Date) -> Unit,
    ) = DateSelectionDialog()
        .onDateSelected { callback(it) }
        .onCancelled { dateChip.isChecked = false }
        .show(supportFragmentManager, TAG_DATE_SELECTION)

    private fun showDeleteDialog() {
        // The dialog title embeds selectedSize. Confirmation is not handled here: onAttachFragment
        // sets it whenever a fragment with this tag attaches.
        BiometricDialog().showDialog(
            manager = supportFragmentManager,
            title = getString(R.string.cleanup_storage_dialog_title, selectedSize),
            subtitle = R.string.cleanup_storage_dialog_subtitle,
            tag = TAG_DELETE_SELECTED,
            positive = R.string.action_delete,
            negative = android.R.string.cancel
        )
    }

    override fun showFileSummary(size: String?, count: Int?) {
        selectedSize = size
        // A null or empty size hides the clear-cache view and blanks the text.
        clearCacheView.isVisible = !size.isNullOrEmpty()

        selectedSizeText.text = size ?: ""

        // A null count leaves the text empty. A count of 3 is passed both as the plural quantity
        // and as the format argument.
        val sizeSelectedTxt = count?.let {
            getAppQuantityString(R.plurals.cleanup_storage_files_selected, it, it)
        }
        filesCountText.text = sizeSelectedTxt ?: ""
    }

    override fun setSummary(size: String, scale: String, percentage: Int) {
        sizeText.text = size
        sizeScaleText.text = scale

        val appName = getString(R.string.app_name)
        // A percentage of 0 shows the "used" string instead of a number, and 42 becomes "42".
        val percentageUsage = if (percentage == 0) {
            getString(R.string.cleanup_storage_used)
        } else {
            percentage.toString()
        }

        percentageText.text = getString(R.string.cleanup_storage_statistic, appName, percentageUsage)
    }

    override fun setItems(items: List<CleanupItem>) {
        cleanupAdapter.setItems(items)
    }

    override fun getSearchText(): String {
        // Always returns an empty string.
        return ""
    }

    override fun setTypeChecked(type: ChatType, checked: Boolean) {
        tabLayout.setTabChecked(checked, type.ordinal)
    }

    override fun setProgressVisible(visible: Boolean) {
        progressBar.isVisible = visible
    }

    /**
     * Not a CleanupView override. It shows the loader while deleting, and the completion event
     * hides it again.
     */
    fun setLoadingVisible(visible: Boolean) {
        sizeLoader.visible = visible
    }

    override fun setEmptyVisible(visible: Boolean) {
        typeLoader.visible = visible
    }

    override fun setEmpty(visible: Boolean) {
        // true shows the empty-files dialog through showIfNeeded, and false dismisses it through
        // dismissSafely.
        if (visible) {
            deleteDialog.showIfNeeded(supportFragmentManager)
        } else {
            deleteDialog.dismissSafely()
        }
    }

    override fun showAttachment(attachment: AttachmentItem) {
        // Only the one message's local id is passed on to the picker result.
        attachmentIds = listOf(attachment.host.msgLocalId)
        Navigator.instance.startDirectoryPicker(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result with data and request code 10007 is handled, and only when
        // attachmentIds is set.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 10007) {
                attachmentIds?.let { ids -> processPickedFiles(data, ids) }
            }
        }
    }

    /**
     * New, updated and deleted message events all just reload the storage data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatNewMessageEvent(event: MessageSourceEvent) {
        reloadStorage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryMessageUpdatedEvent(event: MessageEvent) {
        reloadStorage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMediaCompletedEvent(event: DestroyEvent) {
        // Runs when deletion completes: it clears the selection, then hides the loader that the
        // confirm callback showed.
        presenter.setSelection(false, null as ChatType?)

        setLoadingVisible(false)
        showToast(R.string.cleanup_storage_message, pendingSize.orEmpty())

        reloadStorage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageDeletedEvent(event: MessageUpdateEvent) {
        reloadStorage()
    }

    override fun setSectors2(sectors: List<PieChartView.Sector>) {
        pieChart.sectors = sectors
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment.tag) {
            TAG_DELETE_SELECTED -> {
                // The matched tag guarantees this cast.
                fragment as BiometricDialog
                fragment.setOnConfirmed {
                    // pendingSize must be saved before clear(), because the completion event reads
                    // it for the toast.
                    pendingSize = selectedSize
                    presenter.clear()
                    setLoadingVisible(true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels any reload still queued in storageHelper after the activity is destroyed.
        storageHelper.cancel()
    }
}
