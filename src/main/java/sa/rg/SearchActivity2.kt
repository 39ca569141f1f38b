/*
 * Drives a search screen made of a text field, a row of filter chips, a sort selector and a
 * results list. Typing is debounced into presenter searches, and chip clicks and chip close icons
 * write into presenter.filterModel. onRestoreState wires everything in a fixed order and reads
 * intent extras for the initial favorites flag, chat id and query. Extras are removed once
 * consumed, so later reads of the intent no longer see them. Results come back through showResult,
 * which hides the progress bar and feeds the adapter.
 */
package sa.rg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.silarc.android.R
import com.t1.android.model.SearchModel
import androidx.activity.OnBackPressedCallback
import app.dialogs.RadioChoiceDialog
import sa.qc.SearchResult
import sa.norromex.SearchResultsAdapter
import app.activity.BaseActivity
import app.activity.Navigator
import sa.beldelix.ViewUtils
import sa.ralmeno.SortType
import sa.miratra.createLazy
import sa.miratra.postToMainThreadDelayed
import sa.miratra.removeFromMainThread

/**
 * Base search activity: binds the search layout views and the behavior
 * shared by its subclasses.
 */
abstract class SearchActivity2<PR : SearchPresenterContract> : BaseActivity<PR>(), SearchResultView {
    /**
     * Each view is resolved through a createLazy delegate wrapping findViewById, so the layout
     * from getLayoutId must already be set before any of these properties is first read.
     */
    private val searchText: TextView by createLazy { findViewById<TextView>(R.id.search_text) }
    val filterCountText: TextView by createLazy { findViewById<TextView>(R.id.tvFilterCount) }
    val clearSearchButton: ImageButton by createLazy { findViewById<ImageButton>(R.id.clear_search_text) }
    val filterRemoveButton: ImageButton by createLazy { findViewById<ImageButton>(R.id.filter_remove) }
    val searchItemsList: RecyclerView by createLazy { findViewById<RecyclerView>(R.id.search_items) }
    val searchTextContainer: View by createLazy { findViewById<View>(R.id.search_text_container) }
    val favoritesChip: Chip by createLazy { findViewById<Chip>(R.id.chipFavorites) }
    val filesChip: Chip by createLazy { findViewById<Chip>(R.id.chipByFiles) }
    val messagesChip: Chip by createLazy { findViewById<Chip>(R.id.chipOnlyMessages) }
    val dateChip: Chip by createLazy { findViewById<Chip>(R.id.chipByDate) }
    val colorsChip: Chip by createLazy { findViewById<Chip>(R.id.chipByColors) }
    val chatsChip: Chip by createLazy { findViewById<Chip>(R.id.chipBySelectedChats) }
    val filterContainer: LinearLayout by createLazy { findViewById<LinearLayout>(R.id.filterContainer) }
    val sortContainer: LinearLayout by createLazy { findViewById<LinearLayout>(R.id.sortContainer) }
    val emptyResultContainer: LinearLayout by createLazy { findViewById<LinearLayout>(R.id.search_result_empty_container) }
    private val favoritesContainer: View by createLazy { findViewById<View>(R.id.search_favorites_container) }
    private val favoriteSwitch: SwitchCompat by createLazy { findViewById<SwitchCompat>(R.id.scFavoriteOnly) }
    private val searchInFavoritesIcon: ImageView by createLazy { findViewById<ImageView>(R.id.search_in_favorites) }
    private val dataContainer: View by createLazy { findViewById<View>(R.id.data_container) }
    private val searchContainer: View by createLazy { findViewById<View>(R.id.search_container) }
    val progressIndicator: LinearProgressIndicator by createLazy { findViewById<LinearProgressIndicator>(R.id.search_progress) }
    val sortedTypeText: TextView by createLazy { findViewById<TextView>(R.id.tvSortedType) }
    /**
     * The flag passed here depends on whether a query extra is present, so the adapter must first
     * be read before restoreSearchQuery removes that extra; setupResultsList runs earlier in
     * onRestoreState, which guarantees this.
     */
    val resultsAdapter: SearchResultsAdapter by createLazy {
        SearchResultsAdapter(readSavedQuery().isNotEmpty())
    }

    companion object {
        private const val EXTRA_FAVORITES_ONLY = "FAVORITES_ONLY"
        private const val EXTRA_SEARCH_QUERY = "SEARCH_QUERY"
        private const val EXTRA_CHAT_LOCAL_ID = "chat_local_id"
        private const val EXTRA_SEARCH_FILTER_MODEL = "SEARCH_FILTER_MODEL"
        private const val TAG_SORT_TYPE = "tag_sort_type"
        /**
         * onActivityResult copies a returned filter model only for this request code.
         */
        const val REQUEST_FILTERS = 10061
        /**
         * Delays are in milliseconds: 200 before hiding the keyboard after a favorites start or
         * restored query, 300 as the typing debounce before a search runs.
         */
        private const val HIDE_KEYBOARD_DELAY = 200L
        private const val SEARCH_DELAY = 300L
    }

    override fun getLayoutId(): Int = R.layout.activity_search

    /**
     * Order matters here. readFavoritesExtra must run before handleIntentExtras, which removes the
     * favorites extra. setupInitialState reads the favoriteOnly value just written. setupListeners
     * must precede restoreSearchQuery so that its setText reaches the text watcher and schedules a
     * search.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.hubs_search)
        readFavoritesExtra()
        setupInitialState()
        setupListeners()
        setupResultsList()
        handleIntentExtras()
        restoreSearchQuery()
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The callback disables itself before re-dispatching, so the repeated back press
                // reaches the default handling instead of returning here in a loop.
                override fun handleOnBackPressed() {
                    requirePresenter().onExitSearch()
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        )
    }

    fun setupInitialState() {
        // The sort label starts at the first SortType entry, matching no sort choice having been
        // made yet.
        sortedTypeText.setText(SortType.values().first().itemTitle)
        updateClearButton()
        requirePresenter().let { presenter ->
            val isFavoriteOnly = presenter.filterModel.favoriteOnly
            // In favorites-only mode the empty container stays hidden and the keyboard is not
            // raised.
            emptyResultContainer.visibility = if (!isFavoriteOnly) View.VISIBLE else View.GONE
            if (!isFavoriteOnly) {
                ViewUtils.focusAndShowKeyboard(searchText)
            }
        }
    }

    fun setupResultsList() {
        // A load-more request from the list is routed to the presenter's retry.
        resultsAdapter.setOnLoadMoreListener { requirePresenter().retry() }
        searchItemsList.setHasFixedSize(true)
        searchItemsList.adapter = resultsAdapter
    }

    /**
     * Toggle chips react to plain clicks, while the date, colors and chats chips react only to
     * their close icons, which remove that filter.
     */
    fun setupListeners() {
        val textWatcher = SearchTextWatcher()
        searchText.addTextChangedListener(textWatcher)

        clearSearchButton.setOnClickListener { onClearTextClicked(it) }
        filterRemoveButton.setOnClickListener { onResetClicked(it) }
        searchTextContainer.setOnClickListener { onShowKeyboardClicked(it) }
        filterContainer.setOnClickListener { onOpenFilterClicked(it) }
        sortContainer.setOnClickListener { onSortTypeClicked(it) }

        favoritesChip.setOnClickListener { onFavoriteChipClicked(it) }
        filesChip.setOnClickListener { onFilesChipClicked(it) }
        messagesChip.setOnClickListener { onMessagesChipClicked(it) }

        dateChip.setOnCloseIconClickListener { onDateChipClosed(it) }
        colorsChip.setOnCloseIconClickListener { onColorsChipClosed(it) }
        chatsChip.setOnCloseIconClickListener { onResetChatsClicked(it) }
    }

    private fun onResetClicked(view: View) {
        resetFilters()
    }

    /**
     * The presenter is cleared, but the search field text is kept, so applySearch reruns with the
     * current text; applySearch also calls onFiltersChanged.
     */
    fun resetFilters() {
        resetSearch()
        updateClearButton()
        applySearch()
    }

    private fun onResetChatsClicked(view: View) {
        // Chats are reset to an empty list rather than null; refreshFilterViews tests this list
        // with isNotEmpty.
        requirePresenter().filterModel.chats = listOf()
        refreshFilterViews()
        onFiltersChanged()
    }

    /**
     * Toggle chips mirror the model's booleans. The removable chips are always checked and are
     * only shown or hidden: the date chip appears if either bound is set (from set, to null still
     * shows it), and the colors chip is hidden for both null and empty. The badge is hidden at 0;
     * a count of 3 shows "3".
     */
    open fun refreshFilterViews() {
        favoritesChip.isChecked = requirePresenter().filterModel.favoriteOnly
        filesChip.isChecked = requirePresenter().filterModel.onlyFiles
        messagesChip.isChecked = requirePresenter().filterModel.onlyMessages

        dateChip.isChecked = true
        colorsChip.isChecked = true
        chatsChip.isChecked = true

        val isDateFilterVisible = requirePresenter().filterModel.to != null ||
            requirePresenter().filterModel.from != null
        dateChip.visibility = if (isDateFilterVisible) View.VISIBLE else View.GONE

        val colors = requirePresenter().filterModel.colors
        val isColorFilterVisible = colors?.isNotEmpty() ?: false
        colorsChip.visibility = if (isColorFilterVisible) View.VISIBLE else View.GONE

        val isChatsFilterVisible = requirePresenter().filterModel.chats.isNotEmpty()
        chatsChip.visibility = if (isChatsFilterVisible) View.VISIBLE else View.GONE

        val activeFilterCount = requirePresenter().activeFilterCount
        if (activeFilterCount > 0) {
            filterCountText.visibility = View.VISIBLE
            filterCountText.text = activeFilterCount.toString()
        } else {
            filterCountText.visibility = View.GONE
        }
    }

    /**
     * A missing extra counts as false, and that value is written to the model and the chip
     * together.
     */
    fun readFavoritesExtra() {
        val isFavoritesOnly = intent.getBooleanExtra(EXTRA_FAVORITES_ONLY, false)
        requirePresenter().filterModel.favoriteOnly = isFavoritesOnly
        favoritesChip.isChecked = isFavoritesOnly
    }

    private fun onShowKeyboardClicked(view: View) {
        showKeyboard()
    }

    private fun readSavedQuery(): String {
        return getIntentExtraOrDefault(EXTRA_SEARCH_QUERY, "")
    }

    private fun onSortTypeClicked(view: View) {
        showSortDialog()
    }

    /**
     * The new state is the model flag inverted, not the chip's own state. A model value of false
     * yields true for both the chip and onFavoriteFilterChanged, which only calls
     * onFiltersChanged; the files and messages toggles run applySearch instead.
     */
    private fun onFavoriteChipClicked(view: View) {
        val isChecked = requirePresenter().filterModel.favoriteOnly.not()
        favoritesChip.isChecked = isChecked
        onFavoriteFilterChanged(isChecked)
    }

    private fun onFilesChipClicked(view: View) {
        val isChecked = requirePresenter().filterModel.onlyFiles.not()
        filesChip.isChecked = isChecked
        onFilesFilterChanged(isChecked)
    }

    private fun onMessagesChipClicked(view: View) {
        val isChecked = requirePresenter().filterModel.onlyMessages.not()
        messagesChip.isChecked = isChecked
        onMessagesFilterChanged(isChecked)
    }

    private fun onDateChipClosed(view: View) {
        // Closing the date chip clears both bounds together, which hides the chip on refresh.
        requirePresenter().filterModel.apply {
            to = null
            from = null
        }
        refreshFilterViews()
        onFiltersChanged()
    }

    private fun onColorsChipClosed(view: View) {
        requirePresenter().filterModel.colors = null
        refreshFilterViews()
        onFiltersChanged()
    }

    /**
     * Posted with HIDE_KEYBOARD_DELAY after a favorites-only start, it only hides the keyboard.
     */
    private fun onFavoritesDelayed() {
        ViewUtils.hideActivityKeyboard(this)
    }

    /**
     * Posted with HIDE_KEYBOARD_DELAY after a restored query, it only hides the keyboard.
     */
    private fun onSearchDelayed() {
        ViewUtils.hideActivityKeyboard(this)
    }

    /**
     * It is filterRemoveButton, not clearSearchButton, whose visibility this sets from the
     * presenter's isQueryEmpty.
     */
    fun updateClearButton() {
        filterRemoveButton.visibility =
            if (requirePresenter().isQueryEmpty) View.GONE else View.VISIBLE
    }

    /**
     * The empty container is shown only for an empty result, and the presenter is told about each
     * result after the adapter has it.
     */
    override fun showResult(result: SearchResult) {
        emptyResultContainer.visibility = if (result.isEmpty()) View.VISIBLE else View.GONE
        progressIndicator.visibility = View.INVISIBLE
        resultsAdapter.setResult(result)
        requirePresenter().onSearchResult(result)
    }

    /**
     * The progress bar is shown before the search starts; showResult later makes it invisible
     * again.
     */
    fun applySearch() {
        progressIndicator.visibility = View.VISIBLE
        val text = searchText.text.toString()
        requirePresenter().search(text)
        onFiltersChanged()
    }

    open fun resetSearch() {
        requirePresenter().clear()
    }

    fun showSortDialog() {
        // TAG_SORT_TYPE identifies this dialog within supportFragmentManager.
        RadioChoiceDialog.newInstance(SortType.values())
            .show(supportFragmentManager, TAG_SORT_TYPE)
    }

    fun handleIntentExtras() {
        // -1 means no chat id was passed; a real id is written to the filter model and the extra
        // is then dropped.
        val intentChatId = intent.getIntExtra(EXTRA_CHAT_LOCAL_ID, -1)
        if (intentChatId != -1) {
            requirePresenter().filterModel.chatId = intentChatId
            intent.removeExtra(EXTRA_CHAT_LOCAL_ID)
        }
        // Both checks are required, so this holds only when the extra is present and true.
        val isFavoritesSearch = intent.hasExtra(EXTRA_FAVORITES_ONLY) &&
            intent.getBooleanExtra(EXTRA_FAVORITES_ONLY, false)
        if (isFavoritesSearch) {
            requirePresenter().applyFavoritesOnly()
            postToMainThreadDelayed({ onFavoritesDelayed() }, HIDE_KEYBOARD_DELAY)
            intent.removeExtra(EXTRA_FAVORITES_ONLY)
        }
    }

    abstract fun onFiltersChanged()

    /**
     * setText triggers the watcher, which searches 300 ms later, while the keyboard is hidden
     * after 200 ms. The extra is removed afterwards, so a second pass finds an empty query and
     * skips this.
     */
    fun restoreSearchQuery() {
        if (readSavedQuery().isNotEmpty()) {
            searchText.setText(readSavedQuery())
            postToMainThreadDelayed({ onSearchDelayed() }, HIDE_KEYBOARD_DELAY)
            intent.removeExtra(EXTRA_SEARCH_QUERY)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result returns early. An OK result with another request code still refreshes
        // the chips and reapplies favorites-only.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_FILTERS) {
            val filter = data?.getParcelableExtra<SearchModel>(EXTRA_SEARCH_FILTER_MODEL)
                ?: return
            requirePresenter().apply {
                filterModel.copyFrom(filter)
            }
        }
        refreshFilterViews()
        requirePresenter().applyFavoritesOnly()
    }

    /**
     * Unlike the files and messages toggles, this does not call applySearch itself.
     */
    fun onFavoriteFilterChanged(isFavoriteOnly: Boolean) {
        requirePresenter().filterModel.favoriteOnly = isFavoriteOnly
        onFiltersChanged()
    }

    fun onFilesFilterChanged(isFilesOnly: Boolean) {
        requirePresenter().filterModel.onlyFiles = isFilesOnly
        applySearch()
    }

    fun onMessagesFilterChanged(isMessagesOnly: Boolean) {
        requirePresenter().filterModel.onlyMessages = isMessagesOnly
        applySearch()
    }

    private fun onClearTextClicked(view: View) {
        clearSearchText()
    }

    /**
     * Setting empty text goes through the watcher, so a search with an empty query is scheduled
     * after the debounce.
     */
    fun clearSearchText() {
        searchText.setText("")
        ViewUtils.focusAndShowKeyboard(searchText)
    }

    private fun onOpenFilterClicked(view: View) {
        Navigator.startFilters(this, requirePresenter().filterModel)
    }

    fun showKeyboard() {
        ViewUtils.focusAndShowKeyboard(searchText)
    }

    /**
     * Debounces typing. Each change cancels the pending search in onTextChanged, and
     * afterTextChanged posts a new one. Typing "a" then "b" quickly posts a runnable, removes it,
     * and posts another, so a single search runs 300 ms after the last keystroke.
     */
    private inner class SearchTextWatcher : TextWatcher {

        /**
         * Holds the pending search runnable, or null when none is queued.
         */
        private var searchRunnable: Runnable? = null

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            searchRunnable?.let {
                removeFromMainThread(it)
                searchRunnable = null
            }
        }

        override fun afterTextChanged(s: Editable) {
            searchRunnable = Runnable {
                // The delayed search is skipped if the activity is finishing or destroyed by the
                // time it runs.
                if (!isFinishing && !isDestroyed) {
                    applySearch()
                }
            }
            postToMainThreadDelayed(searchRunnable!!, SEARCH_DELAY)
        }
    }
}
