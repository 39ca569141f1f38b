/*
 * Lets the user edit a chat-search filter and hand it back to the caller. onRestoreState loads a
 * SearchModel from the launching intent into the presenter. It then wires each chip, date picker,
 * button and the search field to edit either that model or the presenter's chat filter.
 * refreshList copies the model back into the widgets, while applyChats reloads the selection list
 * and notifyDataChanged updates the per-type count badges. Accept returns the edited model with
 * RESULT_OK, and reset swaps in a blank model.
 */
package com.t1.android.view.activity.search.filter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sa.hi.ChatSelectionAdapter
import sa.welvalia.AvatarDrawableFactory
import app.activity.BaseActivity
import sa.selviro.ContactColor
import sa.miratra.createLazy
import app.chatsearch.ChatSearch
import app.chatsearch.ChatSearchView
import app.chatsearch.ChatType
import sa.beldelix.AppConfig
import sa.beldelix.DateUtils
import com.google.android.material.chip.Chip
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.silarc.android.R
import com.t1.android.model.SearchModel
import com.t1.android.utils.log.LLog
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The activity is the presenter's view and also passes itself twice to ContactColor.addColorChips,
 * so it can act as the click listener and the checked-change listener for the color chips.
 */
class FiltersActivity : BaseActivity<ChatSearch>(), ChatSearchView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    val colorsContainer by createLazy<ViewGroup> { findViewById(R.id.contact_colors) }
    val avatarsList by createLazy<RecyclerView> { findViewById(R.id.avatars) }
    val contactsContainer by createLazy<LinearLayout> { findViewById(R.id.contacts_container) }
    private val favoritesChip by createLazy<Chip> { findViewById(R.id.chipFavorites) }
    private val filesChip by createLazy<Chip> { findViewById(R.id.chipByFiles) }
    private val messagesChip by createLazy<Chip> { findViewById(R.id.chipOnlyMessages) }
    val dateFromTitle by createLazy<TextView> { findViewById(R.id.date_from_title) }
    val dateToTitle by createLazy<TextView> { findViewById(R.id.date_to_title) }
    val acceptButton by createLazy<TextView> { findViewById(R.id.accept) }
    val resetButton by createLazy<TextView> { findViewById(R.id.reset) }
    val searchView by createLazy<SearchView> { findViewById(R.id.search) }

    val contactsChip by createLazy<Chip> { findViewById(R.id.chipContacts) }
    val chatsChip by createLazy<Chip> { findViewById(R.id.chipChats) }
    val conferenceChip by createLazy<Chip> { findViewById(R.id.chipConference) }

    override fun getLayoutId(): Int = R.layout.activity_search_filters

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        presenter.searchModel=getSearchModel()
        presenter.restoreSelection()
        // The conference chip is visible only when AppConfig.isLoggingEnabled and isCoreEnabled
        // are both false; otherwise it is gone.
        conferenceChip.visibility=if (!AppConfig.isLoggingEnabled && !AppConfig.isCoreEnabled) View.VISIBLE else View.GONE
        toolbarTitle?.let {
            var string = getString(R.string.search_filter_title)
            // Only the first character is capitalized, in the default locale, so "search filters"
            // becomes "Search filters".
            string = string.replaceFirstChar { c -> if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString() }
            it.text = string
        }
        renderColorChips()

        avatarsList.layoutManager = LinearLayoutManager(this)
        avatarsList.adapter = adapter
        // These three chips write straight into the model and do not reload the list. The
        // chat-type chips below change the presenter's filter and then call applyChats so the list
        // and badges follow.
        favoritesChip.setOnCheckedChangeListener { _, isChecked -> presenter.searchModel.favoriteOnly = isChecked }
        filesChip.setOnCheckedChangeListener { _, isChecked -> presenter.searchModel.onlyFiles = isChecked }
        messagesChip.setOnCheckedChangeListener { _, isChecked -> presenter.searchModel.onlyMessages = isChecked }
        contactsChip.setOnCheckedChangeListener { _, isChecked -> presenter
            .getFilter()
            .showContacts(isChecked).also { applyChats() } }
        chatsChip.setOnCheckedChangeListener { _, isChecked -> presenter
            .getFilter().showChats(isChecked).also { applyChats() } }
        conferenceChip.setOnCheckedChangeListener { _, isChecked -> presenter
            .getFilter().showConferences(isChecked).also { applyChats() } }
        dateFromTitle.setOnClickListener { showFromDatePicker() }
        dateToTitle.setOnClickListener { showToDatePicker() }
        // The result goes out under "SEARCH_FILTER_MODEL", a different key from the one
        // getSearchModel reads, and is put on the same intent that started this activity.
        acceptButton.setOnClickListener {
            intent.putExtra("SEARCH_FILTER_MODEL", presenter.searchModel)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        resetButton.setOnClickListener {
            // Unchecking a type chip that was checked fires its listener, so the filter is updated
            // before clearSelection. refreshList then resyncs the other chips, dates and colors to
            // the blank model.
            presenter.searchModel = SearchModel()
            contactsChip.isChecked=false
            chatsChip.isChecked=false
            conferenceChip.isChecked=false
            presenter.clearSelection()
            applyChats()
            refreshList()
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting and every text change both set the query and refilter the list; returning
            // false leaves the SearchView's own handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                presenter.getFilter().setQuery(query)
                applyChats()
                return false
            }
            override fun onQueryTextChange(newText: String): Boolean {
                presenter.getFilter().setQuery(newText)
                applyChats()
                return false
            }
        })
        // The contact list is shown only when the model's chatId is -1; any other id hides it.
        contactsContainer.visibility = if (presenter.searchModel.chatId == -1) View.VISIBLE else View.GONE
    }

    /**
     * Old chips are removed first so that repeated calls do not stack them. The preselected color
     * is the ContactColor at the first stored ordinal, or ordinal 0 when colors is null; for
     * example, colors = [2] preselects values()[2].
     */
    fun renderColorChips() {
        colorsContainer.removeAllViews()
        ContactColor.addColorChips(
            this,
            colorsContainer,
            ContactColor.values()[presenter.searchModel.colors?.first()?:0],
            this,
            this,
            colorChips,
            null,
            null
        )
    }

    /**
     * Falls back to a fresh SearchModel when the extra is absent.
     */
    override fun getSearchModel(): SearchModel
        = intent.getParcelableExtra<SearchModel>("MESSAGE_SEARCH_FILTER_MODEL") ?: SearchModel()

    /**
     * Maps a chip's view id to its color. onCheckedChanged looks colors up here, and an id with no
     * entry makes updateColors store null.
     */
    private val colorChips = mutableMapOf<Int, ContactColor>()

    /**
     * Stores at most one color, as a one-element list holding its ordinal; null clears the color
     * filter.
     */
    private fun updateColors(color: ContactColor?) {
        presenter.searchModel.colors = color?.let { mutableListOf(it.ordinal) }
    }

    /**
     * Keeps the color chips single-select by unchecking every other checked child of
     * colorsContainer, each of which is cast to CompoundButton. Setting the tag to true marks the
     * chip as just checked for onClick. An unchecked event does nothing here.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            for (i in 0 until colorsContainer.childCount) {
                val button = colorsContainer.getChildAt(i) as CompoundButton
                if (button != buttonView && button.isChecked) button.isChecked = false
            }
            updateColors(
                colorChips[buttonView.id]
            )
            buttonView.tag = true
        }
    }

    // A click on a color that was already checked before clears the color filter
    override fun onClick(v: View) {
        // This is a tag handshake with onCheckedChanged. A checked chip whose tag is still set was
        // just checked, so only its tag is cleared. A checked chip with a null tag is unchecked
        // and its color removed.
        val button = v as CompoundButton
        if (button.isChecked) {
            if (button.tag == null) {
                button.isChecked = false
                updateColors(null)
            } else button.tag = null
        }
    }

    /**
     * Setting isChecked on the three chips also fires their listeners, which write the same values
     * back. A date shows formatted when set and shows the placeholder string when null.
     */
    override fun refreshList() {
        favoritesChip.isChecked = presenter.searchModel.favoriteOnly
        filesChip.isChecked = presenter.searchModel.onlyFiles
        messagesChip.isChecked = presenter.searchModel.onlyMessages
        presenter.searchModel.from?.let { dateFromTitle.text = DateUtils.formatLongDate(it) }
        presenter.searchModel.from ?: dateFromTitle.setText(getString(R.string.date_from))
        presenter.searchModel.to?.let { dateToTitle.text = DateUtils.formatLongDate(it) }
        presenter.searchModel.to ?: dateToTitle.setText(getString(R.string.date_to))
        renderColorChips()
    }

    /**
     * Replaces the adapter's items with the presenter's filtered chats, redraws the whole list,
     * then refreshes the chip badges.
     */
    override fun applyChats() {
        adapter.items = presenter.getFilteredChats()
        adapter.notifyDataSetChanged()
        notifyDataChanged()
    }

    /**
     * The adapter is lazy, so it is built from the presenter only on first use in onRestoreState.
     */
    val adapter by lazy {
        ChatSelectionAdapter(presenter)
    }

    /**
     * Each type chip gets a size-24 avatar drawable in white colors showing countChats for that
     * type; a count of 0 or less removes the icon. For example, a contacts count of 3 gives a
     * badge reading "3".
     */
    override fun notifyDataChanged() {
        val contactsCount = presenter.countChats(ChatType.CONTACTS)
        contactsChip.chipIcon = when {
            contactsCount > 0 -> AvatarDrawableFactory.getOrCreateInstance().createAvatar(contactsCount.toString(), contactsCount.toString(),AvatarDrawableFactory.getWhiteColors(), 24)
            else -> null
        }
        val chatsCount = presenter.countChats(ChatType.CHATS)
        chatsChip.chipIcon = when {
            chatsCount > 0 -> AvatarDrawableFactory.getOrCreateInstance().createAvatar(chatsCount.toString(), chatsCount.toString(),AvatarDrawableFactory.getWhiteColors(), 24)
            else -> null
        }
        val conferencesCount = presenter.countChats(ChatType.VIDEOCONFERENCES)
        conferenceChip.chipIcon = when {
            conferencesCount > 0 -> AvatarDrawableFactory.getOrCreateInstance().createAvatar(conferencesCount.toString(), conferencesCount.toString(),AvatarDrawableFactory.getWhiteColors(), 24)
            else -> null
        }
    }

    /**
     * The picker returns UTC midnight of the chosen day. Its year, month and day are read in UTC
     * and set on a Calendar in the default time zone, giving local midnight of that day.
     */
    private fun pickedDay(utcMidnight: Long): Calendar {
        // In a zone at UTC-5, the picked instant read locally falls at 19:00 on the previous day,
        // but read in UTC it keeps the chosen day. The builder below leaves hours, minutes and
        // seconds at zero.
        val utc = Calendar.Builder().setTimeZone(TimeZone.getTimeZone("UTC")).setInstant(Date(utcMidnight)).build()
        return Calendar.Builder().setDate(utc[Calendar.YEAR], utc[Calendar.MONTH], utc[Calendar.DAY_OF_MONTH]).build()
    }

    fun showFromDatePicker() {
        // DateValidatorPointBackward.now() allows only days up to today, and the picker opens on
        // today.
        val constraintsBuilder = CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now())
        val datePicker = MaterialDatePicker.Builder.datePicker().setTitleText(R.string.date_from)
            .setCalendarConstraints(constraintsBuilder.build()).setSelection(MaterialDatePicker.todayInUtcMilliseconds()).build()
        datePicker.addOnPositiveButtonClickListener {
            val calendar = pickedDay(it)
            // The from date is the start of the picked day, at local midnight.
            calendar[Calendar.HOUR_OF_DAY] = 0
            presenter.searchModel.from = calendar.time
            refreshList()
            LLog.e(presenter.searchModel.from.toString())
        }
        // The from and to dialogs are shown under different fragment tags.
        datePicker.show(supportFragmentManager, "tag_date_picker_dialog_from")
    }

    fun showToDatePicker()  {
        val constraintsBuilder = CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now())
        val datePicker = MaterialDatePicker.Builder.datePicker().setTitleText(R.string.date_to)
            .setCalendarConstraints(constraintsBuilder.build()).setSelection(MaterialDatePicker.todayInUtcMilliseconds()).build()
        datePicker.addOnPositiveButtonClickListener {
            val calendar = pickedDay(it)
            // The to date is the end of the picked day, 23:59:59 local with milliseconds at zero,
            // so a from and a to on the same day cover that day through 23:59:59.000.
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            presenter.searchModel.to = calendar.time
            refreshList()
            LLog.i(presenter.searchModel.to.toString())
        }
        datePicker.show(supportFragmentManager, "tag_date_picker_dialog_to")
    }

    /**
     * Injects this activity's dependencies through appComponent.
     */
    override fun prepareViews() {
        appComponent.inject(this)
    }

    companion object
}
