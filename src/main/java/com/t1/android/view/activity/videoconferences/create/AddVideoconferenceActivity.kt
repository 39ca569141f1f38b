/*
 * Hosts a form that creates a videoconference or, when the intent carries a chat remote id, edits
 * an existing one. Every edited value lives in the presenter and is mirrored into the views.
 * onRestoreState wires the inputs, the pickers and the back handling. Picker dialogs are shown by
 * tag and set up in onAttachFragment, where their listeners write to the presenter and refresh the
 * matching summary text. Results from camera, gallery, crop, contact selection and the custom
 * calendar arrive through onActivityResult. A save starts from the done menu item and ends when an
 * EventBus chat or conference event reports a matching hub.
 */
package com.t1.android.view.activity.videoconferences.create

import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.app.core.generated.Conference
import com.app.core.generated.Hub
import com.app.core.generated.Recipient
import com.app.core.generated.Repeat
import com.google.android.material.textfield.TextInputLayout
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.hubs.create.AddGroupActivity
import com.t1.android.view.photoviewer.ImageViewer
import com.t1.android.view.activity.messaging.MessagingActivity
import com.t1.android.view.widget.GroupView
import com.yalantis.ucrop.UCrop
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import app.dialogs.AvatarSourceDialog
import app.dialogs.CheckBoxDialog
import app.dialogs.HasItemTitle
import app.dialogs.RadioChoiceDialog
import app.dialogs.TimePickerDialog
import core.entity.GroupViewItemHolder as Avatar
import sa.lanbetec.ItemType
import sa.lanbetec.PeerItem
import messenger.events.ChatChangeEvent
import messenger.events.ConferenceHolder
import sa.miratra.getAppQuantityString
import sa.miratra.postToMainThreadDelayed
import sa.miratra.runOnBackground
import sa.miratra.createLazy as unsafeLazy
import sa.xd.FileUtils
import shared.core.PermissionManager
import shared.core.Toaster
import sa.zalrefen.HolderActionListener
import sa.garranor.ImageUtils
import sa.garranor.MediaUtils
import app.conference.Lifetime
import app.conference.NotificationTime as NotificationType
import app.conference.Periodicity
import app.videoconference.VideoconferenceContract
import app.videoconference.VideoconferenceView
import app.activity.BaseActivity
import app.activity.Navigator
import sa.beldelix.AppConfig
import sa.beldelix.DateUtils
import sa.beldelix.ViewUtils
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

/**
 * Serves as the VideoconferenceView for its presenter and as the HolderActionListener that the
 * contacts GroupView calls when a participant is removed.
 */
class AddVideoconferenceActivity : BaseActivity<VideoconferenceContract>(), VideoconferenceView,
    HolderActionListener {

    companion object {
        /**
         * Limits are enforced twice: InputFilter.LengthFilter stops typing at 64 title and 1024
         * description characters, and the TextInputLayout counters show the same maximum.
         */
        private const val CONFERENCE_MAX_TITLE = 64
        private const val CONFERENCE_MAX_DESCRIPTION = 1024
    }

    private val avatarView: ImageView by unsafeLazy { findViewById(R.id.avatar) }
    private val titleLayout: TextInputLayout by unsafeLazy { findViewById(R.id.title_layout) }
    private val titleInput: EditText by unsafeLazy { findViewById(R.id.title_input) }
    private val descriptionLayout: TextInputLayout by unsafeLazy { findViewById(R.id.description_layout) }
    private val descriptionInput: EditText by unsafeLazy { findViewById(R.id.description_input) }
    private val contactsAddContainer: View by unsafeLazy { findViewById(R.id.contacts_add_container) }
    private val contactsAddTitle: TextView by unsafeLazy { findViewById(R.id.contacts_add_title) }
    private val contactsGroup: GroupView by unsafeLazy { findViewById(R.id.contacts_group) }
    private val dateContainer: RelativeLayout by unsafeLazy { findViewById(R.id.date_time_date_container) }
    private val dateTitle: TextView by unsafeLazy { findViewById(R.id.date_time_date_title) }
    private val timeContainer: RelativeLayout by unsafeLazy { findViewById(R.id.date_time_time_container) }
    private val timeTitle: TextView by unsafeLazy { findViewById(R.id.date_time_time_title) }
    private val durationContainer: RelativeLayout by unsafeLazy { findViewById(R.id.date_time_duration_container) }
    private val durationTitle: TextView by unsafeLazy { findViewById(R.id.date_time_duration_title) }
    private val periodicityContainer: RelativeLayout by unsafeLazy { findViewById(R.id.date_time_periodicity_container) }
    private val periodicityTitle: TextView by unsafeLazy { findViewById(R.id.date_time_periodicity_title) }
    private val lifetimeContainer: RelativeLayout by unsafeLazy { findViewById(R.id.lifetime_add_container) }
    private val lifetimeTitle: TextView by unsafeLazy { findViewById(R.id.lifetime_add_title) }
    private val notificationsContainer: RelativeLayout by unsafeLazy { findViewById(R.id.notifications_add_container) }
    private val notificationsTitle: TextView by unsafeLazy { findViewById(R.id.notifications_add_title) }
    private val calendarContainer: RelativeLayout by unsafeLazy { findViewById(R.id.calendar_integration_add_container) }
    private val calendarTitle: TextView by unsafeLazy { findViewById(R.id.calendar_integration_add_title) }
    /**
     * Created in showPhotoViewerInit during onRestoreState and released in onDestroy; it shows the
     * current avatar bitmap full screen.
     */
    private var photoViewer: ImageViewer? = null

    /**
     * A non-null chat remote id switches the whole screen to edit mode; without it the screen
     * creates a new conference.
     */
    private val chatRemoteId: String? by lazy { intent.getStringExtra("chat_remote_id") }
    private val isEditMode: Boolean by lazy { chatRemoteId != null }
    /**
     * Optional preset start time in epoch milliseconds; 0 means no preset was passed and leaves
     * the presenter's date untouched.
     */
    private val startedDate: Long by lazy { intent.getLongExtra("CONFERENCE_STARTED_DATE", 0) }
    /**
     * Contact ids passed by the caller go to presenter.addContacts on start; a missing extra
     * becomes an empty list.
     */
    private val contactIds: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("contact_user_ids") ?: arrayListOf()
    }
    /**
     * Looked up only in edit mode and stays null when creating, so every hub access through it is
     * null-safe.
     */
    private var conference: Conference? = null
    /**
     * Both items are set in onCreateOptionsMenu, so saving-state and setSaveEnabled calls made
     * before the menu exists do nothing.
     */
    private var doneMenuItem: MenuItem? = null
    private var waitMenuItem: MenuItem? = null

    override fun getLayoutId(): Int = R.layout.activity_add_videoconference

    override fun prepareViews() {
        appComponent.inject(this)
    }

    /**
     * Loads the conference in edit mode and fills the contacts. It then attaches length limits and
     * text watchers, applies any preset date and binds every row to its picker. Fields are locked
     * for non-owners, and a back handler clears the form before leaving.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        setTitle(if (isEditMode) R.string.edit else R.string.videoconference_title)
        if (isEditMode) {
            // The !! holds because isEditMode is true only when chatRemoteId is not null.
            conference = presenter.findConference(chatRemoteId!!)
            // The presenter is filled on the main thread before its contacts are read. The form is
            // then filled on the main thread 100 ms later, so the text watchers added below are
            // already attached when setText runs.
            presenter.fillFromConference(conference); scheduleFormFill()
        }

        showPhotoViewerInit()
        with(avatarView) {
            setOnClickListener { showAvatarMenu() }
        }
        contactsAddContainer.setOnClickListener { onContactsClick() }
        presenter.addContacts(contactIds)
        // Only the owner may edit the participants; others see the hub's recipients
        if (!isEditMode || conference?.hub?.is_me_owner() == true) {
            // Only this owner or create-mode path registers the activity as the group's remove
            // listener; the recipients path below registers none.
            presenter.contacts.forEach { contactsGroup.addContact(it) }
            contactsGroup.setOnGroupRemoveListener(this@AddVideoconferenceActivity)
        } else conference?.hub?.get_recipients()?.forEach { contactsGroup.addRecipient(it!!, false) }
        with(titleInput) {
            filters = arrayOf(InputFilter.LengthFilter(CONFERENCE_MAX_TITLE))
            with(titleLayout) {
                isCounterEnabled = true
                counterMaxLength = CONFERENCE_MAX_TITLE
            }
            addTextChangedListener(object : TextWatcher {
                // Each change, including the delayed setText from fillFormFromConference, is
                // written to the presenter.
                override fun afterTextChanged(s: Editable?) = presenter.setName3(s.toString())
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
        with(descriptionInput) {
            filters = arrayOf(InputFilter.LengthFilter(CONFERENCE_MAX_DESCRIPTION))
            with(descriptionLayout) {
                isCounterEnabled = true
                counterMaxLength = CONFERENCE_MAX_DESCRIPTION
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = presenter.setDescription3(s.toString())
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
        // A preset date is applied only when it is later than the start of today. A value at 09:00
        // today passes because today's midnight is before it; any time yesterday is ignored. Only
        // the date label is updated here, not the time label.
        if (startedDate != 0L) {
            val startDate = Date(startedDate)
            val currentDate = DateTime.now().withTimeAtStartOfDay().toDate()
            if (currentDate.before(startDate)) {
                presenter.setDateTime2(startDate)
                dateTitle.text = DateUtils.formatLongDate(startDate)
            }
        }
        // Recursive listeners make a tap on any child of a row open that row's picker; the tapped
        // view passed to each handler is not used.
        ViewUtils.setOnClickListenerRecursive(dateContainer, this::showDateDialog)
        ViewUtils.setOnClickListenerRecursive(timeContainer, this::showTimeDialog)
        ViewUtils.setOnClickListenerRecursive(durationContainer, this::showDurationDialog)
        ViewUtils.setOnClickListenerRecursive(periodicityContainer, this::showPeriodicityDialog)
        ViewUtils.setOnClickListenerRecursive(lifetimeContainer, this::showLifetimeDialog)
        ViewUtils.setOnClickListenerRecursive(notificationsContainer, this::showNotificationsDialog)
        // Calendar titles are read once here, so the dialog gets this load's keys. hubRemoteId is
        // empty in create mode because conference is null.
        val titles = ArrayList(presenter.loadCalendars(hubRemoteId).keys)
        ViewUtils.setOnClickListenerRecursive(calendarContainer) { view: View ->
            showCalendarDialog(titles, view)
        }
        // Runs after all listeners are attached, so the disabled state applies on top of them; the
        // calendar row is not included and stays enabled.
        if (isEditMode && conference?.hub?.is_me_owner() != true) applyReadOnlyState()

        // Clearing the inputs fires the text watchers, so the presenter's name and description
        // become empty along with the avatar. The callback then disables itself, so the repeated
        // onBackPressed reaches the default handling instead of calling this callback again.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                titleInput.setText("")
                descriptionInput.setText("")
                presenter.setAvatar3(null)
                avatarView.setImageResource(R.drawable.ic_select_picture)
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    private fun showPhotoViewerInit() {
        photoViewer = ImageViewer()
        photoViewer?.setParentActivity(this@AddVideoconferenceActivity)
    }

    /**
     * Restores the done icon before opening the hub's messaging screen.
     */
    private fun openHub(remoteId: String) {
        hideSavingState()
        Navigator.startMessagingWithMoveBackByRemoteId(this, remoteId)
    }

    /**
     * Remote id of the edited conference's hub, or an empty string when no conference is loaded;
     * used as the key for loading calendars.
     */
    val hubRemoteId: String
        get() {
            val hub = conference?.hub
            return hub?.get_remote_id() ?: ""
        }

    private fun showPeriodicityDialog(view: View) {
        // Production builds omit periodicities whose repeat is Repeat.Custom; other builds offer
        // every value.
        val itemTitles = (if (AppConfig.isProd) Periodicity.values().filter { it.repeat != Repeat.Custom }.toTypedArray() else Periodicity.values())
        // The dialog is only shown here; its title, checked row and listener are set in
        // onAttachFragment under the same tag.
        RadioChoiceDialog.newInstance(itemTitles as Array<HasItemTitle>)
            .show(supportFragmentManager, "tag_set_periodicity")
    }

    private fun showLifetimeDialog(view: View) {
        RadioChoiceDialog.newInstance(Lifetime.values() as Array<HasItemTitle>).show(
            supportFragmentManager, "tag_set_lifetime"
        )
    }

    private fun showNotificationsDialog(view: View) {
        RadioChoiceDialog.newInstance(NotificationType.values() as Array<HasItemTitle>).show(
            supportFragmentManager, "tag_set_notifications"
        )
    }

    private fun showCalendarDialog(calendarTitles: ArrayList<String>, view: View?) {
        // The checkbox dialog is opened inside the block passed to
        // PermissionManager.runWithPermissions along with the calendar permissions.
        PermissionManager.runWithPermissions(this, PermissionManager.calendarPermissions) {
            CheckBoxDialog.newInstance(calendarTitles, hubRemoteId)
                .show(supportFragmentManager, "tag_set_calendars")
        }
    }

    private fun onContactsClick() {
        // Opens contact selection with the presenter's current ids, or an empty list when
        // currentPresenter is null; the chosen ids come back through onActivityResult.
        Navigator.startSelectContactsForGroup(this, currentPresenter?.contactIds ?: arrayListOf())
    }

    /**
     * The calendar screen opens at the presenter's current dateTime2. The REQUEST_CUSTOM_CALENDAR
     * branch of onActivityResult applies the result to both the date and the time label.
     */
    private fun showDateDialog(view: View) {
        Navigator.startCustomCalendarWithTitle(
            this@AddVideoconferenceActivity,
            presenter.dateTime2,
            R.string.videoconference_select_time_date_title
        )
    }

    /**
     * Opens the same calendar screen as showDateDialog, and the result branch sets both labels
     * from a single Date.
     */
    private fun showTimeDialog(view: View) {
        Navigator.startCustomCalendarWithTitle(
            this@AddVideoconferenceActivity,
            presenter.dateTime2,
            R.string.videoconference_select_time_date_title
        )
    }

    private fun showDurationDialog(view: View) {
        // Only shows the picker; its current value and listener are supplied in onAttachFragment.
        val dialog = TimePickerDialog.newInstance()
        dialog.show(supportFragmentManager, "tag_set_duration")
    }

    /**
     * Both camera and gallery results pass through this crop step, and the cropped image comes
     * back under UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri?) {
        MediaUtils.startImageCrop(this, uri)
    }

    /**
     * Reverses showSavingState: it stops the wait animation, hides the wait item and shows the
     * done item again.
     */
    private fun hideSavingState() {
        waitMenuItem?.let {
            with(it.icon as Animatable) { stop() }
            it.isVisible = false
        }
        doneMenuItem?.isVisible = true
    }

    private fun showSavingState() {
        doneMenuItem?.isVisible = false
        waitMenuItem?.let {
            it.isVisible = true
            with(it.icon as Animatable) { start() }
        }
    }

    private fun showAvatarMenu() {
        // The avatar counts as present only when the presenter holds non-empty bytes, and this one
        // flag is passed for both of the dialog's options.
        val hasAvatar = presenter.avatar3?.isNotEmpty() == true
        // Reset puts back the placeholder image and clears the presenter's avatar bytes.
        AvatarSourceDialog.show(this, hasAvatar, hasAvatar).setOnResetClickListener {
            with(avatarView) {
                setImageDrawable(
                    AppCompatResources.getDrawable(this@AddVideoconferenceActivity, R.drawable.ic_create_group_placeholder)
                )
                presenter.setAvatar3(null)
            }
        }.setOnShowClickListener {
                // The avatar view's current drawable is read as a BitmapDrawable, and its bitmap
                // is handed to the photo viewer.
                val bitmap = (avatarView.drawable as BitmapDrawable).bitmap
                val photoProvider = MediaUtils.photoProvider(avatarView, bitmap)
                photoViewer?.openPhoto(photoProvider)
            }
    }

    override fun updateContactCount(count: Int) {
        // With zero contacts the plain prompt shows. Otherwise the plural string gets the count as
        // both quantity and format argument, so 3 picks the form for 3 and inserts 3.
        contactsAddTitle.text = if (count == 0) {
            getString(R.string.videoconference_contacts_add)
        } else {
            getAppQuantityString(R.plurals.videoconference_contacts_add, count, count)
        }
    }

    /**
     * Used in edit mode when the user does not own the hub. All rows except the calendar row are
     * disabled. disableView also sets half opacity on its rows, while the avatar and the contacts
     * group are only disabled.
     */
    fun applyReadOnlyState() {
        avatarView.isEnabled = false
        disableView(titleLayout)
        disableView(descriptionLayout)
        ViewUtils.setEnabledRecursive(contactsGroup, false)
        disableView(contactsAddContainer)
        disableView(dateContainer)
        disableView(timeContainer)
        disableView(durationContainer)
        disableView(periodicityContainer)
        disableView(lifetimeContainer)
        disableView(notificationsContainer)
    }

    fun disableView(view: View) {
        ViewUtils.setEnabledRecursive(view, false)
        view.alpha = 0.5f
    }

    fun scheduleFormFill() {
        postToMainThreadDelayed({ this.fillFormFromConference() }, 100)
    }

    /**
     * Copies every presenter value into the form; setText on the inputs fires their watchers,
     * which write the same values back to the presenter.
     */
    private fun fillFormFromConference() {
        titleInput.setText(presenter.name)
        descriptionInput.setText(presenter.description3)
        durationTitle.text = DateUtils.formatDurationLabel(presenter.duration)
        periodicityTitle.setText(presenter.periodicity2.itemTitle)
        lifetimeTitle.setText(presenter.lifetime2.itemTitle)
        notificationsTitle.setText(presenter.notificationTime2.itemTitle)
        updateCalendarSummary()
        dateTitle.text = DateUtils.formatLongDate(presenter.dateTime2)
        timeTitle.text = DateUtils.formatShortTime(presenter.dateTime2)
        // When the avatar bytes decode to null, the placeholder image is shown instead.
        val thumbnail = ImageUtils.decodeBytes(presenter.avatar3)
        if (thumbnail == null) {
            val placeholder = AppCompatResources.getDrawable(this, R.drawable.ic_create_group_placeholder)
            avatarView.setImageDrawable(placeholder)
        } else {
            avatarView.setImageBitmap(thumbnail)
        }
    }

    /**
     * Has no effect before onCreateOptionsMenu sets doneMenuItem; that method sets the initial
     * state from presenter.hasChanges().
     */
    override fun setSaveEnabled(enabled: Boolean) {
        if (doneMenuItem != null) {
            doneMenuItem!!.isEnabled = enabled
        }
    }

    fun updateCalendarSummary() {
        // Lists the selected calendar names in map order, for example "Work, Home"; an empty
        // selection shows the select prompt instead.
        var summary = presenter.selectedCalendars2.keys.joinToString(", ")
        if (summary.isBlank()) {
            summary = getString(R.string.videoconference_calendar_integration_select)
        }
        calendarTitle.text = summary
    }

    /**
     * Finishes only while the presenter marks the save as processed and the hub is owned by the
     * user or is the edited chat. The flag is cleared first, so a later event for the same hub
     * does nothing. A null hub shows an unknown-error toast.
     */
    fun handleHubUpdate(hub: Hub?) {
        if (hub != null) {
            if (presenter.isProcessed && (hub.is_me_owner() || hub.get_remote_id() == chatRemoteId)) {
                presenter.setProcessed2(false)
                this@AddVideoconferenceActivity.finish()
                openHub(hub.get_remote_id())
            }
        } else Toaster.showUnknownError()
    }

    /**
     * Called when a participant is removed from the contacts group. The remote id is read from the
     * PeerItem or Recipient behind the holder and removed from the presenter.
     */
    override fun onHolderAction(holder: Avatar) {
        val remoteId = when (holder.type) {
            ItemType.Contact -> (holder.item as PeerItem).remoteId
            ItemType.Recipient -> (holder.item as Recipient).get_remote_id()
            else -> ""
        }
        presenter.removeContact(remoteId!!)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch runs only for RESULT_OK, so cancelled pickers leave the form unchanged.
        if (resultCode == RESULT_OK) when (requestCode) {
            // The camera branch takes no uri from the returned intent; the uri handed to crop
            // comes from FileUtils.consumePendingUri.
            MessagingActivity.REQUEST_IMAGE_CAPTURE -> startCrop(FileUtils.consumePendingUri())
            AddGroupActivity.REQUEST_PICK_AVATAR -> {
                if (data == null) return
                startCrop(data.data)
            }
            UCrop.REQUEST_CROP -> {
                if (data == null) return
                val imageUri = UCrop.getOutput(data)
                // The preview shows the cropped file at once, and the presenter gets the large
                // JPEG thumbnail bytes. If loading the thumbnails fails, the preview still changes
                // but the presenter keeps its previous avatar.
                avatarView.setImageURI(imageUri)
                val imageInfo = ImageUtils.ThumbnailBytes()
                if (ImageUtils.loadThumbnailsAndClose(imageUri, imageInfo)) {
                    presenter.setAvatar3(imageInfo.largeJpeg)
                } else {
                    LLog.e("Can't copy old image")
                }
            }
            // The contact selection result is added to the presenter. Only the current contacts
            // whose remote id is among the selected ids are added to the group view, and the
            // remove listener is set again.
            10038 -> {
                if (data == null) return
                val selectedIds = data.getStringArrayListExtra("SELECTED_CONTACTS_FOR_ADD_TO_GROUP")
                if (selectedIds != null) {
                    presenter.addCurrentContacts(selectedIds)
                    presenter.currentContacts.filter { selectedIds.contains(it.remoteId) }
                        .forEach { contactsGroup.addContact(it) }
                    contactsGroup.setOnGroupRemoveListener(this@AddVideoconferenceActivity)
                }
            }
            MessagingActivity.REQUEST_CUSTOM_CALENDAR -> {
                if (data == null) return
                val selectedDate: Date =
                    data.getSerializableExtra("SELECTED_DATE") as Date
                // Any instant before now is refused with a toast, for example a time one minute
                // ago. An equal or later one updates the presenter and both labels.
                val currentDate = Date()
                if (currentDate.after(selectedDate)) {
                    Toaster.showToast(R.string.videoconference_date_time_date_error)
                } else {
                    presenter.setDateTime2(selectedDate)
                    dateTitle.text = DateUtils.formatLongDate(selectedDate)
                    timeTitle.text = DateUtils.formatShortTime(selectedDate)
                }
            }
        }
    }

    /**
     * Sets up each picker dialog as it attaches, matched by the tag given when it was shown. This
     * also gives a dialog its title, current value and listener when the fragment manager
     * recreates it.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment.tag) {
            "tag_set_lifetime" -> (fragment as RadioChoiceDialog).run {
                setTitle(R.string.videoconference_lifetime_dialog_title)
                // The checked row is the enum ordinal, and the chosen row number indexes values()
                // back, so row 2 selects the third Lifetime.
                setCheckedValue(presenter.lifetime2.ordinal)
                setListener(object : RadioChoiceDialog.OnResultListener {
                    override fun onResult(rowNumber: Int) {
                        LLog.d("Selected value: $rowNumber")
                        presenter.setLifetime2(Lifetime.values()[rowNumber])
                        lifetimeTitle.setText(presenter.lifetime2.itemTitle)
                    }
                })
            }
            "tag_set_calendars" -> (fragment as CheckBoxDialog).run {
                setTitleRes(R.string.videoconference_calendar_integration_dialog_title)
                // Calendars are loaded again on each attach, so the positions computed below
                // follow this load's key order.
                val calendarEntries = presenter.loadCalendars(hubRemoteId).entries.toList()
                val selectedIds: MutableList<Int> = mutableListOf()
                // Positions of the calendars that are already selected
                for (i in calendarEntries.indices) if (presenter.selectedCalendars2.entries.contains(calendarEntries[i])) selectedIds.add(
                    i
                )
                setCheckedValues(selectedIds.toIntArray())
                setListener(object : CheckBoxDialog.OnSelectionListener {
                    override fun onSelected(value: List<Int>, id: String) {
                        // Checked positions are turned into calendar ids by walking the loaded map
                        // in order, then the map is rebuilt with every entry whose id was picked.
                        // Positions [0, 2] of {A=5, B=7, C=9} give ids 5 and 9 and the map {A=5,
                        // C=9}.
                        val selectedCalendars: MutableList<Long?> = ArrayList()
                        for ((index, calendarId) in presenter.loadCalendars(hubRemoteId).values.withIndex()) {
                            if (value.contains(index)) {
                                selectedCalendars.add(calendarId)
                            }
                        }
                        val map = LinkedHashMap<String, Long>()
                        for ((key, calendarId) in presenter.loadCalendars(hubRemoteId)) {
                            if (selectedCalendars.contains(calendarId)) map[key] = calendarId
                        }
                        presenter.setSelectedCalendars2(map)
                        LLog.d(this@run.toString(), "Selected value: ${value.joinToString(", ")}")
                        updateCalendarSummary()
                    }
                })
            }
            "tag_set_periodicity" -> (fragment as RadioChoiceDialog).run {
                setTitle(R.string.videoconference_date_time_periodicity_select)
                setCheckedValue(presenter.periodicity2.ordinal)
                setListener(object : RadioChoiceDialog.OnResultListener {
                    override fun onResult(rowNumber: Int) {
                        LLog.d("Selected value: $rowNumber")
                        presenter.setPeriodicity2(Periodicity.values()[rowNumber])
                        periodicityTitle.setText(presenter.periodicity2.itemTitle)
                    }
                })
            }
            "tag_set_duration" -> (fragment as TimePickerDialog).run {
                setTitleRes(R.string.videoconference_date_time_duration_select)
                // durationOf splits the stored duration into a pair that the picker uses as its
                // start hours and minutes.
                val time = DateUtils.durationOf(presenter.duration)
                setCurrentTime(time.first, time.second)
                setListener(object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(hoursOfDay: Int, minutes: Int) {
                        LLog.i(time.toString(), "Selected time: $hoursOfDay : $minutes")
                        // A duration of 0:00 is refused with a toast and leaves the presenter
                        // unchanged; any other value is converted to milliseconds and stored.
                        if (hoursOfDay == 0 && minutes == 0) {
                            Toaster.showToast(R.string.videoconference_date_time_duration_error)
                            return
                        }
                        val duration = DateUtils.toDurationMillis(hoursOfDay, minutes)!!
                        presenter.setDuration2(duration)
                        durationTitle.text = DateUtils.formatDurationLabel(duration)
                    }
                })
            }
            "tag_set_notifications" -> (fragment as RadioChoiceDialog).run {
                setTitle(R.string.videoconference_notifications_dialog_title)
                // Same ordinal mapping as the lifetime dialog, applied to
                // NotificationType.values().
                setCheckedValue(presenter.notificationTime2.ordinal)
                setListener(object : RadioChoiceDialog.OnResultListener {
                    override fun onResult(rowNumber: Int) {
                        LLog.d(this@run.toString(), "Selected value: $rowNumber")
                        presenter.setNotificationTime2(NotificationType.values()[rowNumber])
                        notificationsTitle.setText(presenter.notificationTime2.itemTitle)
                    }
                })
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done, menu)
        val menuItem = menu.findItem(R.id.action_done)
        // The done item starts enabled only when the presenter reports changes; later updates come
        // through setSaveEnabled.
        menuItem.isEnabled = presenter.hasChanges()
        doneMenuItem = menuItem
        waitMenuItem = menu.findItem(R.id.action_wait)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the viewer created in showPhotoViewerInit.
        photoViewer?.destroyPhotoViewer()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up button goes through the same dispatcher, so it clears the form
                // just as the back key does.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.action_done -> {
                // The spinner is shown before saving and is hidden again by openHub once an event
                // confirms the hub.
                showSavingState()
                presenter.save()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChatEvent(changeEvent: ChatChangeEvent?) {
        // Delivered on the main thread; an event with no chat or hub reaches handleHubUpdate as
        // null.
        val hub = changeEvent?.changedChat?.hub
        handleHubUpdate(hub)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateConferenceEvent(event: ConferenceHolder?) {
        // Conference events are handled only in edit mode; in create mode only chat change events
        // can finish the screen.
        if (!isEditMode) return
        val hub = event?.conference?.hub
        handleHubUpdate(hub)
    }
}
