package com.t1.android.view.activity.videoconferences

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.activity.Navigator
import app.adapters.VideoConferenceViewHolder
import app.conference.CalendarEventInfo
import app.dialogs.CheckBoxDialog
import app.listeners.VideoConferenceListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.silarc.android.R
import com.t1.android.view.widget.calendar.CustomCalendar
import com.t1.android.view.widget.calendar.MonthViewHolder
import sa.lanbetec.HubConversation
import sa.miratra.createLazy
import sa.mk.VideoconferenceItem
import sa.oh.VideoconferencesPresenter
import sa.oh.VideoconferencesView
import sa.sc.VideoconferenceManager
import shared.calendar.addEventToCalendar
import sa.he.ApiClient.conferenceUrl as url
import shared.core.Toaster

/**
 * The videoconferences: planned or ended ones as a list, or by day on a calendar. A row opens to
 * its details and actions; the button schedules a new one.
 */
class VideoconferencesActivity : BaseActivity<VideoconferencesPresenter>(), VideoconferencesView, VideoConferenceListener {

    enum class ScreenState { LIST, CALENDAR }

    override val layoutId: Int
        get() = R.layout.activity_videoconferences

    private val dateView by createLazy { findViewById<TextView>(R.id.date) }
    private val tabs by createLazy { findViewById<TabLayout>(R.id.tabs) }
    private val searchField by createLazy { findViewById<EditText>(R.id.search) }
    private val recyclerView by createLazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val calendar by createLazy { findViewById<CustomCalendar>(R.id.calendar) }
    private val message by createLazy { findViewById<TextView>(R.id.message) }
    private val addButton by createLazy { findViewById<FloatingActionButton>(R.id.fab) }

    private val adapter = ConferenceAdapter()
    private var expandedId: Int? = null

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        val presenter = requirePresenter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        VideoconferenceManager.ConferenceType.values().forEach { type ->
            tabs.addTab(tabs.newTab().setTag(type).setText(type.name), type == presenter.getModel().conferenceType)
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                presenter.getModel().conferenceType = tab.tag as VideoconferenceManager.ConferenceType
                presenter.onRefresh()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The date switches between the list and the calendar.
        dateView.setOnClickListener {
            presenter.getModel().toggleScreenState()
            setVisible(presenter.getModel().screenState == ScreenState.LIST)
            presenter.onRefresh()
        }
        calendar.setSelectedDate(presenter.getModel().selectedDate)
        calendar.setDateSelectedListener { date ->
            presenter.getModel().selectedDate = date
            presenter.onRefresh()
        }
        searchField.setText(presenter.getModel().query)
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                presenter.onSearch(s?.toString() ?: "")
            }
        })
        addButton.setOnClickListener {
            if (presenter.getModel().screenState == ScreenState.CALENDAR) {
                Navigator.startAddVideoconferenceForDate(this, presenter.getModel().selectedDate)
            } else {
                Navigator.startAddVideoconference(this)
            }
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (presenter.getModel().screenState == ScreenState.CALENDAR) presenter.onBack() else finish()
            }
        })
        presenter.onCreate()
    }

    override fun onStart() {
        super.onStart()
        currentPresenter?.onStart2()
    }

    override fun onPause() {
        super.onPause()
        currentPresenter?.onPause2()
    }

    override fun onStop() {
        super.onStop()
        currentPresenter?.onStop2()
    }

    override fun onDestroy() {
        super.onDestroy()
        currentPresenter?.onDestroy2()
    }

    // ---- VideoconferencesView

    override fun showDate(date: String) {
        dateView.text = date
    }

    override fun showCount(conferenceType: VideoconferenceManager.ConferenceType, count: Int) {
        for (i in 0 until tabs.tabCount) {
            val tab = tabs.getTabAt(i) ?: continue
            if (tab.tag == conferenceType) tab.text = "${conferenceType.name} ($count)"
        }
    }

    override fun showItems(items: List<VideoconferenceItem>) {
        message.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        adapter.setItems(items)
    }

    override fun setVisible(visible: Boolean) {
        recyclerView.visibility = if (visible) View.VISIBLE else View.GONE
        calendar.visibility = if (visible) View.GONE else View.VISIBLE
        searchField.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showMarkedDays(markedDays: List<MonthViewHolder.MarkedItem>) {
        calendar.setMarkedList(markedDays)
    }

    override fun showEmpty() {
        adapter.setItems(emptyList())
        message.visibility = View.VISIBLE
    }

    override fun showEventInfo(eventInfo: CalendarEventInfo) {
        addEventToCalendar(this, eventInfo)
        openCalendarEvent(eventInfo.uid(), eventInfo.calendarId())
    }

    override fun showChat(chat: HubConversation) {
        Navigator.startMessagingForChat(this, chat)
    }

    override fun openCalendarEvent(remoteId: String, calendarId: Long) {
        val calendarIntent = packageManager.getLaunchIntentForPackage("com.android.calendar")
        if (calendarIntent != null) startActivity(calendarIntent) else Toaster.showToast(R.string.videoconference_calendar_integration_select)
    }

    // ---- VideoConferenceListener

    override fun onItemClick(localId: Int) {
        expandedId = if (expandedId == localId) null else localId
        adapter.notifyDataSetChanged()
    }

    /**
     * The user picks the device calendars that hold the conference.
     */
    override fun onCalendarsClick(remoteId: String) {
        val calendars = requirePresenter().getConferenceInfos(remoteId)
        val checked = calendars.indices.filter { calendars[it].hasEvent() }.toIntArray()
        CheckBoxDialog.newInstance(ArrayList(calendars.map { it.getName() }), remoteId)
            .setCheckedValues(checked)
            .setTitleRes(R.string.videoconference_calendar_integration_dialog_title)
            .setListener(VideoconferencesSelectionListener(this))
            .show(supportFragmentManager, TAG_CALENDARS)
    }

    fun onSelectionApplied() {
        Toaster.showToast(R.string.videoconference_calendar_integration_select)
    }

    override fun onDeleteClick(localId: Int, title: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(R.string.delete_hub_title)
            .setPositiveButton(R.string.action_delete) { _, _ -> requirePresenter().onDelete(localId) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onChatClick(remoteId: String) {
        Navigator.startMessagingForRemoteId(this, remoteId)
    }

    override fun onCreateNewConfClick(userIds: List<String>) {
        Navigator.startAddVideoconferenceForContacts(this, ArrayList(userIds))
    }

    override fun onSettingsClick(remoteId: String) {
        Navigator.startAddVideoconferenceForHub(this, remoteId)
    }

    override fun onToConferenceClick(remoteId: String) {
        adapter.items.firstOrNull { it.remoteId == remoteId }?.let { requirePresenter().onJoin(it.localId) }
    }

    override fun onCopyLinkClick(remoteId: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(remoteId, url(remoteId)))
        Toaster.showToast(R.string.conference_link_copied)
    }

    private inner class ConferenceAdapter : RecyclerView.Adapter<VideoConferenceViewHolder>() {

        val items = mutableListOf<VideoconferenceItem>()

        fun setItems(newItems: List<VideoconferenceItem>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoConferenceViewHolder =
            VideoConferenceViewHolder.create(parent)

        override fun onBindViewHolder(holder: VideoConferenceViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item.copy(expanded = item.localId == expandedId), this@VideoconferencesActivity)
        }
    }

    companion object {
        private const val TAG_CALENDARS = "TAG_CALENDARS"
    }
}
