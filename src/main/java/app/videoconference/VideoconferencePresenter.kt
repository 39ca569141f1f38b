/*
 * Backs a create-or-edit videoconference form, keeping every field in the injected model and
 * resolving contact ids to peers through the PeerCache. fillFromConference copies an existing
 * conference into the model and switches it to edit mode. Each setter then writes the model and
 * calls updateChangedState, which compares the model against the loaded conference and pushes the
 * result to view.setSaveEnabled. save builds a VideoconferenceInfo from the current fields,
 * updates or creates the conference through VideoconferenceManager, and adds an event to each
 * selected calendar. injectDependencies must run first so the manager and repository are set.
 */
package app.videoconference

import com.app.core.generated.Conference
import com.app.core.generated.VectorRecipients
import com.t1.android.App
import com.t1.android.model.AddVideoconferenceModel
import java.util.Date
import javax.inject.Inject
import sa.lanbetec.PeerItem
import sa.he.ApiClient
import sa.belvitro.PeerCache
import shared.calendar.addEventToCalendar
import shared.calendar.queryCalendars
import app.activity.BasePresenter2
import app.conference.CalendarEventInfo
import app.conference.Lifetime
import app.conference.NotificationTime
import app.conference.Periodicity
import app.conference.RepeatMapper
import app.conference.VideoconferenceInfo
import sa.sc.VideoconferenceManager
import sa.beldelix.DateUtils

class VideoconferencePresenter :
    BasePresenter2<AddVideoconferenceModel, VideoconferenceView>(), VideoconferenceContract {

    @Inject
    lateinit var videoconferenceManager: VideoconferenceManager
    /**
     * Holds the conference given to fillFromConference and stays null for a new one, which makes
     * updateChangedState treat any form with contacts as changed.
     */
    private var conference: Conference? = null
    /**
     * Set through the injected setter; while it is null, every contact list resolves to empty.
     */
    private var contactRepository: PeerCache? = null
    /**
     * Last result of updateChangedState, returned by hasChanges; it is false until a setter or
     * contact change runs.
     */
    private var changed = false


    @Inject
    fun setContactRepository(contactAwareRepository: PeerCache) {
        this.contactRepository = contactAwareRepository
    }


    /**
     * Both paths mark the model processed only inside the manager's completion callback.
     */
    override fun save() {
        VideoconferenceInfo(
            name,
            description3,
            selectableContacts,
            dateTime2,
            duration,
            periodicity2,
            notificationTime2,
            avatar3
        ).let {
            // In edit mode the calendar events come from the conference looked up by hubId right
            // after the update call, not from the callback; if that lookup returns null, no events
            // are added.
            if (model.isEdit) {
                videoconferenceManager.updateVideoconference(
                    model.hubId!!,
                    it
                ) { setProcessed2(true) }
                videoconferenceManager.getConferenceById(model.hubId)?.let {
                    createCalendarEvents(
                        it
                    )
                }
            } else {
                // For a new conference the callback receives the created Conference, so the events
                // and the processed flag are set together once creation completes.
                videoconferenceManager.createVideoconference(it) {
                    createCalendarEvents(it)
                    setProcessed2(true)
                }
            }
        }
    }

    /**
     * Adds one event per selected calendar, using only the map's calendar id and taking the title,
     * link, timing, reminder and repeat from the saved conference. The end is start plus duration,
     * so start 1000 with duration 600 gives end 1600.
     */
    private fun createCalendarEvents(conf: Conference) {
        for ((_, calendarId) in selectedCalendars2) {
            addEventToCalendar(App.getInstance(),
                eventInfo = CalendarEventInfo(
                    title = conf.hub.get_display_name(),
                    url = ApiClient.conferenceUrl(conf.hub.get_remote_id()),
                    start = conf.schedule.start,
                    end = conf.schedule.start + conf.schedule.duration,
                    calendarId = calendarId,
                    notificationTime = conf.notification.beforeStart,
                    repeat = conf.schedule.repeat,
                    hubId = conf.hub.get_remote_id(),
                    duration = conf.schedule.duration
                )
            )
        }
    }

    // Saving is allowed when contacts are chosen and the form differs from the loaded conference.
    private fun updateChangedState() {
        // With no loaded conference the comparison below is false, so changed equals hasContacts,
        // and a single chosen contact enables saving.
        val hasContacts =
            selectableContacts.isNotEmpty()

        // This is true only when every compared field equals the loaded conference: contact ids
        // without the own id, avatar bytes, name, description, start, duration, periodicity,
        // reminder and calendar names. A conference lacking schedule or notification never
        // matches.
        val basicChangesChecker = conference?.let {
            val selectedCalendars = queryCalendars(App.getInstance(),
                it.hub.get_remote_id()
            )
                .filter {
                    // Only calendars that already hold an event for this hub count as its current
                    // selection. These are compared with the model's calendar names through
                    // containsAll in both directions, so order is ignored.
                    it.hasEvent()
                }.map { it.calendarName() }
            // Includes both contactUserIds and currentContactUserIds and is compared by remoteId
            // against the stored recipients minus the own id.
            val changedContactIds =
                selectableContacts.map { it.remoteId }.toHashSet()
            (it.schedule != null) && (it.notification != null) && model.avatar.contentEquals(
                it.hub.get_avatar_thumbnail()
            ) && changedContactIds == extractRecipientIds(
                it.hub.get_recipients()
            ) && (model.name == it.hub.get_display_name()) && (model.description == it.hub.get_description()) && (model.dateTime == toDateTime(
                it.schedule.start
            )) && (model.duration == it.schedule.duration) && (model.periodicity == RepeatMapper.toPeriodicity(
                it.schedule.repeat
            )) && (model.notificationTime == toNotificationTime(
                it.notification.beforeStart
            )) && model.selectedCalendars.keys.containsAll(selectedCalendars) && selectedCalendars.containsAll(
                model.selectedCalendars.keys
            )
        } ?: false
        // Example: with contacts chosen and only the name edited, this gives true && !false =
        // true; typing the old name back gives false again.
        changed = hasContacts && !basicChangesChecker
        view.setSaveEnabled(changed)
    }



    /**
     * Drops the own remote id so the stored recipient list and the form's contact set can compare
     * equal.
     */
    private fun extractRecipientIds(recipients: VectorRecipients): HashSet<String> =
        recipients.filter { it.get_remote_id() != App.getDataHub().selfRemoteId }.map { it.get_remote_id() }.toHashSet()



    /**
     * Used both when filling and when comparing, so the stored start and the form value pass
     * through the same truncation.
     */
    private fun toDateTime(start: Long): Date =
        DateUtils.truncateSeconds(Date(start))

    /**
     * Shared by fillFromConference and updateChangedState so both sides of the reminder comparison
     * are built the same way.
     */
    private fun toNotificationTime(beforeStart: Long) =
        NotificationTime.fromSeconds(
            beforeStart
        )

    /**
     * Resolves contactUserIds, then currentContactUserIds, through the repository; ids with no
     * peer are skipped, and a null repository yields an empty list.
     */
    private val selectableContacts: List<PeerItem>
        get() {
            val items = ArrayList<PeerItem>()
            for (id in model.contactUserIds + model.currentContactUserIds) {
                contactRepository?.getPeerByName(id)?.let {
                    items.add(it)
                }
            }
            return items
        }

    override fun setName3(name: String) {
        model.name = name
        updateChangedState()
    }

    override val name : String
        get() = model.name

    override val avatar3: ByteArray?
        get() = model.avatar

    override val periodicity2: Periodicity
        get() = model.periodicity

    override fun setPeriodicity2(periodicity: Periodicity) {
        model.periodicity = periodicity
        updateChangedState()
    }

    override val dateTime2: Date
        get() = model.dateTime

    override fun setDateTime2(dateTime: Date) {
        model.dateTime = dateTime
        updateChangedState()
    }

    override val duration: Long
        get() = model.duration

    override fun setDuration2(duration: Long) {
        model.duration = duration
        updateChangedState()
    }

    override val notificationTime2: NotificationTime
        get() = model.notificationTime

    override fun setNotificationTime2(notificationTime: NotificationTime) {
        model.notificationTime = notificationTime
        updateChangedState()
    }

    /**
     * Maps each selectable contact to its localId, in the same order as selectableContacts.
     */
    override val contactIds: ArrayList<Int>
        get() = selectableContacts.mapTo(ArrayList()) { it.localId }

    /**
     * Resolves only the current contact ids, skipping ids the repository does not know.
     */
    override val currentContacts: List<PeerItem>
            get() {
                val items = ArrayList<PeerItem>()
                for (id in model.currentContactUserIds) {
                    contactRepository?.getPeerByName(id)?.let {
                        items.add(it)
                    }
                }
                return items
            }

    /**
     * Resolves only contactUserIds, skipping ids the repository does not know.
     */
    override val contacts: List<PeerItem>
            get() {
                    val items = ArrayList<PeerItem>()
                    for (id in model.contactUserIds) {
                        contactRepository?.getPeerByName(id)?.let {
                            items.add(it)
                        }
                    }
                    return items
        }

    override fun setDescription3(description: String) {
        model.description = description
        updateChangedState()
    }

    override val description3: String
        get() = model.description

    /**
     * Returns the cached flag; it reflects the state as of the last call to updateChangedState.
     */
    override fun hasChanges(): Boolean  =
        changed

    override val isProcessed: Boolean
        get() = model.processed

    /**
     * Unlike the other setters, this one does not recompute the change state.
     */
    override fun setProcessed2(processed: Boolean) {
        model.processed = processed

    }

    override val selectedCalendars2: LinkedHashMap<String, Long>
        get() = model.selectedCalendars

    override fun setLifetime2(lifetime: Lifetime) {
        model.lifetime = lifetime
        updateChangedState()
    }

    /**
     * Stores the caller's map itself as the model's selection.
     */
    override fun setSelectedCalendars2(calenders: LinkedHashMap<String, Long>) {
        model.selectedCalendars = calenders
        updateChangedState()
    }

    override fun setAvatar3(avatar: ByteArray?) {
        model.avatar = avatar
        updateChangedState()
    }

    override val lifetime2: Lifetime
        get() = model.lifetime

    override fun findConference(remoteId: String): Conference? {
       return videoconferenceManager.getConferenceById(remoteId)
    }

    /**
     * Removes the id from both id sets, so it works whichever list the contact came from. The
     * count sent to the view is the size of the current-contact set only.
     */
    override fun removeContact(id: String) {
        model.contactUserIds.remove(id)
        model.currentContactUserIds.remove(id)
        updateChangedState()
        view.updateContactCount(currentContactUserIds.size)
    }

    /**
     * Maps calendar names to ids in query order; with duplicate names the later id wins, because
     * associate keeps the last pair.
     */
    override fun loadCalendars(id: String): LinkedHashMap<String, Long> =
        LinkedHashMap(
            queryCalendars(App.getInstance(), id)
                .associate { it.calendarName() to it.calendarId() }
        )

     /**
      * A null conference leaves the model and the edit flag unchanged.
      */
     override fun fillFromConference(conference: Conference?) {
        if (conference == null) {
            return
        }



        this.conference = conference
        model.hubId = conference.hub.get_remote_id()
        model.avatar = conference.hub.get_avatar_thumbnail()
        // Replaces the contact ids with the stored recipients minus the own id;
        // currentContactUserIds is not touched.
        model.contactUserIds = extractRecipientIds(
            conference.hub.get_recipients()
        )
        model.name = conference.hub.get_display_name()
        model.description = conference.hub.get_description()

        // Unless both schedule and notification are present, the date, duration, periodicity and
        // reminder keep their previous model values.
        if ((conference.schedule != null) && (conference.notification != null)) {
            model.dateTime = toDateTime(
                conference.schedule.start
            )
            model.duration = conference.schedule.duration
            model.periodicity = RepeatMapper.toPeriodicity(conference.schedule.repeat)
            model.notificationTime =
                toNotificationTime(
                    conference.notification.beforeStart
                )
        }

        val selectedCalendars = queryCalendars(App.getInstance(), conference.hub.get_remote_id())
            .filter {
                it.hasEvent()
            }
        // Keeps the model's previous calendar selection when no calendar holds an event for this
        // hub.
        if (selectedCalendars.isNotEmpty()) {
            model.selectedCalendars = LinkedHashMap(selectedCalendars.associate { it.calendarName() to it.calendarId() })

        }
            // Set whether or not schedule data was present, so a later save takes the update path
            // and needs model.hubId.
            model.isEdit = true
    }

    override fun addCurrentContacts(currentContactsIds: ArrayList<String>) {
        // currentContactUserIds is a HashSet, so repeated ids add nothing and the count reported
        // below stays distinct.
        model.currentContactUserIds.addAll(currentContactsIds)
            updateChangedState()
        view.updateContactCount(currentContactUserIds.size)
    }

    override fun addContacts(newContactsIds: ArrayList<String>) {
        model.contactUserIds.addAll(newContactsIds)
        updateChangedState()
    }

    private val currentContactUserIds: HashSet<String>
        get() = model.currentContactUserIds

    /**
     * Fills the injected field and calls setContactRepository; before this, videoconferenceManager
     * access throws and contacts resolve empty.
     */
    override fun injectDependencies() {
        appComponent.inject(this)
    }

}
