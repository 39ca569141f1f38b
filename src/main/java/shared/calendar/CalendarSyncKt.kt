/*
 * Mirrors conferences into the device calendars through the Android calendar provider, keyed by a
 * UID that callers set to the conference's remote id. addEventToCalendar looks the event up by UID
 * and calendar, builds its column values and hands them to insertEvent or updateEvent, which also
 * keep one alert reminder in step with the reminder time. The repeat mode and start time become an
 * RRULE string, and the length becomes the duration text the provider stores. queryCalendars lists
 * every readable calendar with a flag showing whether the event is already there; the delete and
 * bulk-update paths walk that list.
 */
@file:JvmName("CalendarSyncKt")

package shared.calendar

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import com.app.core.generated.Conference
import com.app.core.generated.Repeat
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import sa.lordadex.EventPoster
import sa.he.ApiClient.conferenceUrl as url
import app.conference.CalendarEventInfo
import sa.sc.CalendarInfo
import shared.core.PermissionManager
import sa.beldelix.DateUtils

@Synchronized
fun addEventToCalendar(context: Context, eventInfo: CalendarEventInfo)
{
	LLog.i("addEventToCalendar $eventInfo")
	val cr: ContentResolver = context.contentResolver
	val hasReminder = eventInfo.reminderMillis() > 0

	val existingEventUri: Uri? = findEventUri(cr, eventInfo.uid(), eventInfo.calendarId())

	val id = existingEventUri?.lastPathSegment?.toLongOrNull() ?: -1 // -1 means event not found.
	val hasDuration = existingEventUri != null && hasDuration(cr, id)
	LLog.d("Calendar has Duration $hasDuration")

	val event = ContentValues().apply {
		put(CalendarContract.Events.TITLE, eventInfo.title())
		put(CalendarContract.Events.DESCRIPTION, eventInfo.description())
		put(CalendarContract.Events.DTSTART, eventInfo.startTime())
		// An existing event that already stores DURATION keeps it, and a new recurring event gets
		// DURATION, since the provider expects a duration rather than an end time for repeating
		// events. Every other event gets DTEND, so an existing event saved with DTEND stays on
		// DTEND even if its repeat mode changes.
		if (hasDuration || (existingEventUri == null && buildRecurrenceRule(eventInfo).isNotEmpty()))
			put(CalendarContract.Events.DURATION, toIsoDuration(eventInfo.durationMillis()))
		else
			put(CalendarContract.Events.DTEND, eventInfo.endTime())
		put(CalendarContract.Events.CALENDAR_ID, eventInfo.calendarId())
		put(CalendarContract.Events.UID_2445, eventInfo.uid())
		put(CalendarContract.Events.EVENT_TIMEZONE, DateUtils.getTimeZoneId())
		put(CalendarContract.Events.RRULE, buildRecurrenceRule(eventInfo))
		// HAS_ALARM is set when the reminder is positive and cleared when it is zero or less.
		put(CalendarContract.Events.HAS_ALARM, if (hasReminder) 1 else 0)
	}

	// Only the provider write is guarded; a failing insert or update is logged and the call
	// returns normally.
	try
	{
		if (existingEventUri != null)
			updateEvent(cr, event, eventInfo, hasReminder, existingEventUri)
		else
			insertEvent(cr, event, eventInfo, hasReminder)
	}
	catch (e: Exception)
	{
		LLog.e(e)
	}
}

@Synchronized
fun hasDuration(contentResolver: ContentResolver, eventId: Long): Boolean
{
	val projection = arrayOf(CalendarContract.Events.DURATION)
	val selectionArgs = arrayOf(eventId.toString())

	val cursor: Cursor = contentResolver.query(
		CalendarContract.Events.CONTENT_URI,
		projection,
		"${CalendarContract.Events._ID} = ?",
		selectionArgs,
		null
	) ?: return false

	// Gives true only when the row exists and its DURATION is non-empty; a missing row or a null
	// cursor gives false.
	cursor.use {
		if (it.moveToFirst())
		{
			val durationIndex = it.getColumnIndex(CalendarContract.Events.DURATION)
			return durationIndex != -1 && !it.getString(durationIndex).isNullOrEmpty()
		}
	}
	return false
}

fun deleteEvent(context: Context, uid: String, calendarId: Long)
{
	val cr: ContentResolver = context.contentResolver
	val eventUri = findEventUri(cr, uid, calendarId)
	if (eventUri == null)
	{
		LLog.e("Event not found")
		return
	}

	val iRowsDeleted = cr.delete(eventUri, null, null)
	// The change notice is sent only when at least one row was removed; a missing event is only
	// logged.
	if (iRowsDeleted > 0)
	{
		LLog.e("Event uid = $uid is delete")
		notifyCalendarChanged(context)
	}
}

internal fun deleteConferenceEvents(context: Context, conf: Conference)
{
	// The remote id doubles as the event UID, so the event is removed from every calendar that
	// queryCalendars returns; a null remote id throws.
	val remoteId = conf.getHub().get_remote_id()!!
	queryCalendars(context, remoteId).forEach {
		deleteEvent(context, remoteId, it.id())
	}
}

@SuppressLint("Range")
fun findEventUri(cr: ContentResolver, uid: String, calendarId: Long): Uri?
{
	val projection = arrayOf(CalendarContract.Events._ID)
	val selectionArgs = arrayOf(uid, calendarId.toString())

	val cursor: Cursor = cr.query(
		CalendarContract.Events.CONTENT_URI,
		projection,
		"${CalendarContract.Events.UID_2445} = ? AND ${CalendarContract.Events.CALENDAR_ID} = ?",
		selectionArgs,
		null
	) ?: return null

	// Only the first matching row is used; its _ID is appended to the events URI to address that
	// one event.
	cursor.use {
		if (it.moveToFirst())
		{
			val id = it.getLong(it.getColumnIndex(CalendarContract.Events._ID))
			return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
		}
	}
	return null
}


@SuppressLint("Range")
fun eventExists(contentResolver: ContentResolver, uid2445: String, calendarId: Long): Boolean
{
	val projection = arrayOf(CalendarContract.Events._ID)
	val selectionArgs = arrayOf(uid2445, calendarId.toString())

	val cursor: Cursor = contentResolver.query(
		CalendarContract.Events.CONTENT_URI,
		projection,
		"${CalendarContract.Events.UID_2445} = ? AND ${CalendarContract.Events.CALENDAR_ID} = ?",
		selectionArgs,
		null
	) ?: return false

	// Runs the same query as findEventUri but reports only whether a row matched.
	cursor.use {
		if (it.moveToFirst())
		{
			it.getLong(it.getColumnIndex(CalendarContract.Events._ID))
			return true
		}
	}
	return false
}

@SuppressLint("Range")
fun findReminderId(cr: ContentResolver, eventId: Long): Long
{
	val projection = arrayOf(CalendarContract.Reminders._ID)
	val selectionArgs = eventId.toString()

	val cursor: Cursor = cr.query(
		CalendarContract.Reminders.CONTENT_URI,
		projection,
		"${CalendarContract.Reminders.EVENT_ID} = ?",
		arrayOf(selectionArgs),
		null
	) ?: return -1

	// The result is the first reminder row of the event, or -1 when there is none or no cursor
	// comes back. updateEvent relies on -1 to choose between insert and update.
	cursor.use {
		if (it.moveToFirst())
		{
			return it.getLong(it.getColumnIndex(CalendarContract.Reminders._ID))
		}
	}
	return -1
}

@Suppress("MemberVisibilityCanBePrivate")
fun notifyCalendarChanged(context: Context)
{
	val localIntent = Intent(Intent.ACTION_PROVIDER_CHANGED).apply {
		data = CalendarContract.CONTENT_URI
	}

	// Observers are told three ways: a provider-changed broadcast for the calendar URI, an
	// EventPoster reset, and a content change on the events URI.
	context.sendBroadcast(localIntent)
	LLog.e("Calendar update forced")
	EventPoster.postReset()

	context.contentResolver.notifyChange(CalendarContract.Events.CONTENT_URI, null)
}

fun queryCalendars(context: Context, remoteId: String): List<CalendarInfo>
{
	val list = mutableListOf<CalendarInfo>()

	// With calendar permission denied the list is empty, so callers looping over it do nothing.
	if (PermissionManager.isCalendarDenied(context)) return emptyList()
	val cr: ContentResolver = context.contentResolver
	val projection = arrayOf(
		CalendarContract.Calendars._ID,
		CalendarContract.Calendars.NAME,
		CalendarContract.Calendars.ACCOUNT_NAME,
		CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
		CalendarContract.Calendars.OWNER_ACCOUNT
	)

	val cursor: Cursor? = cr.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null)

	cursor?.use {
		val idIndex = it.getColumnIndex(CalendarContract.Calendars._ID)
		val nameIndex = it.getColumnIndex(CalendarContract.Calendars.NAME)
		val accountNameIndex = it.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME)
		val calendarDisplayNameIndex = it.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
		val ownerAccountIndex = it.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT)

		while (it.moveToNext())
		{
			val calendarId = it.getLong(idIndex)
			val displayName = it.getString(nameIndex)
			// A calendar lacking an account name or display name throws here. Each calendar also
			// costs one eventExists query.
			val accountName = it.getString(accountNameIndex)!!
			val calendarDisplayName = it.getString(calendarDisplayNameIndex)!!
			val ownerAccount = it.getString(ownerAccountIndex)
			val exist = eventExists(cr, remoteId, calendarId)
			val info = CalendarInfo(
				calendarId,
				displayName,
				accountName,
				calendarDisplayName,
				ownerAccount,
				exist
			)
			list.add(info)
		}
	}
	return list
}

fun toIcalDay(startTime: Long): String
{
	val c = Calendar.getInstance().apply {
		timeInMillis = startTime
	}
	// The weekday is taken in the default time zone, so an instant near midnight can map to a
	// different day than in UTC.
	return when (c.get(Calendar.DAY_OF_WEEK))
	{
		Calendar.MONDAY -> "MO"
		Calendar.TUESDAY -> "TU"
		Calendar.WEDNESDAY -> "WE"
		Calendar.THURSDAY -> "TH"
		Calendar.FRIDAY -> "FR"
		Calendar.SATURDAY -> "SA"
		Calendar.SUNDAY -> "SU"
		else -> ""
	}
}

fun monthlyRecurrenceRule(startTime: Long): String
{
	// A Tuesday start on the 15th gives week (14 / 7) + 1 = 3, so
	// "FREQ=MONTHLY;INTERVAL=1;BYDAY=3TU".
	return "FREQ=MONTHLY;INTERVAL=1;BYDAY=${getWeekOfMonth(startTime)}${toIcalDay(startTime)}"
}

fun buildRecurrenceRule(eventInfo: CalendarEventInfo): String
{
	val line = when (eventInfo.repeat())
	{
		// Onetime, Unknown and Custom give an empty rule, which addEventToCalendar treats as
		// non-recurring.
		Repeat.Unknown,
		Repeat.Onetime                -> ""
		Repeat.EveryWeekThisDay       -> weeklyRecurrenceRule(eventInfo.startTime())
		Repeat.EveryTwoWeeks          -> weeklyRecurrenceRule(eventInfo.startTime(), 2)
		Repeat.EveryMonthThisDay      -> monthlyRecurrenceRule(eventInfo.startTime())
		Repeat.Custom                 -> ""
	}
	return line
}

/**
 * A two-week Tuesday start on the 15th gives "FREQ=WEEKLY;INTERVAL=2;BYDAY=TU".
 */
fun weeklyRecurrenceRule(timestamp: Long, interval: Int = 1): String
{
	return "FREQ=WEEKLY;INTERVAL=$interval;BYDAY=" + toIcalDay(timestamp)
}

fun getWeekOfMonth(timestamp: Long): Int
{
	val date = Instant.ofEpochMilli(timestamp)
		.atZone(ZoneId.systemDefault())
		.toLocalDate()

	// Days 1-7 are week 1, days 8-14 are week 2, and so on. Days 29-31 give week 5, which becomes
	// -1, so a rule such as "-1TU" means the last Tuesday of the month rather than a fifth one
	// that some months lack.
	val weekOfMonth = ((date.dayOfMonth - 1) / 7) + 1
	return if (weekOfMonth == 5) -1 else weekOfMonth
}

fun insertEvent(
	cr: ContentResolver,
	event: ContentValues,
	eventInfo: CalendarEventInfo,
	reminder: Boolean
)
{
	val eventId = cr.insert(CalendarContract.Events.CONTENT_URI, event)

	if (eventId != null)
	{
		LLog.e("Event added successfully!")

		if (reminder)
		{
			// The new event's id comes from the last path segment of the returned URI; without it
			// no reminder can be linked.
			val eventIdValue = eventId.lastPathSegment?.toLongOrNull()
			if (eventIdValue != null)
			{
				val reminder = ContentValues().apply {
					put(CalendarContract.Reminders.EVENT_ID, eventIdValue)
					// Minutes use integer division, so 90,000 ms becomes 1 and anything under
					// 60,000 ms becomes 0.
					put(CalendarContract.Reminders.MINUTES, eventInfo.reminderMillis() / 60000)
					put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
				}
				val reminderId = cr.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
				if (reminderId != null)
				{
					LLog.e("Event and reminder added successfully!")
				}
				else
				{
					LLog.e("Failed to add reminder.")
				}
			}
			else
			{
				LLog.e("Failed to retrieve event ID.")
			}
		}
	}
	else
	{
		LLog.e("Failed to add event.")
	}
}

fun toIsoDuration(millis: Long): String
{
	// A negative length gives an empty string, and zero gives just "P".
	if (millis < 0) return ""

	// 90 minutes (5,400,000 ms) gives 1 hour and 30 minutes, so "PT1H30M". 698,400,000 ms gives 1
	// week, 1 day and 2 hours, so "P1W1DT2H". Milliseconds below a whole second are dropped.
	val weeks = millis / (1000L * 60 * 60 * 24 * 7)
	val days = (millis % (1000L * 60 * 60 * 24 * 7)) / (1000L * 60 * 60 * 24)
	val hours = ((millis % (1000L * 60 * 60 * 24 * 7)) % (1000L * 60 * 60 * 24) / (1000L * 60 * 60))
	val minutes = (((millis % (1000 * 60 * 60 * 24 * 7))) % (86_400_000)) % (1000L * 60 * 60) / (1000L * 60)
	val seconds = (millis % (1000 * 60 * 60 * 24 * 7)) % (86_400_000) % (1000L * 60) % (1000L * 60) / 1000

	val builder = StringBuilder()

	builder.append("P") // Период всегда начинается с P (Period)

	weeks.takeIf { it > 0 }?.apply {
		builder.append(this)
		builder.append("W")
	}

	days.takeIf { it > 0 }?.apply {
		builder.append(this)
		builder.append("D")
	}

	// The T separator is written only when a time part follows, so whole-day lengths read like
	// "P2D".
	if (hours > 0 || minutes > 0 || seconds > 0)
	{
		builder.append("T")

		hours.takeIf { it > 0 }?.apply {
			builder.append(this)
			builder.append("H")
		}

		minutes.takeIf { it > 0 }?.apply {
			builder.append(this)
			builder.append("M")
		}

		seconds.takeIf { it > 0 }?.apply {
			builder.append(this)
			builder.append("S")
		}
	}

	return builder.toString()
}

/**
 * With the reminder off, the event's reminder rows are deleted. With it on, the first
 * reminder row is updated, or a new one is inserted.
 */
fun updateEvent(
	contentResolver: ContentResolver,
	event: ContentValues,
	eventInfo: CalendarEventInfo,
	reminder: Boolean,
	existingEventUri: Uri
)
{
	// The event row is rewritten first, and its row count is not checked before the reminder is
	// reconciled.
	contentResolver.update(existingEventUri, event, null, null)

	if (reminder)
	{
		val eventId = existingEventUri.lastPathSegment?.toLongOrNull()
		if (eventId != null)
		{
			val reminderId: Long = findReminderId(contentResolver, eventId)
			if (reminderId == -1L)
			{
				val reminder = ContentValues().apply {
					put(CalendarContract.Reminders.EVENT_ID, eventId)
					put(CalendarContract.Reminders.MINUTES, eventInfo.reminderMillis() / 60000)
					put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
				}
				val reminderId = contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
				if (reminderId != null)
				{
					LLog.e("Event and reminder added successfully!")
				}
				else
				{
					LLog.e("Failed to add reminder.")
				}
			}
			else
			{
				val existingReminderUri: Uri = ContentUris.withAppendedId(
					CalendarContract.Reminders.CONTENT_URI,
					reminderId
				)
				val etReminder = ContentValues().apply {
					put(CalendarContract.Reminders.MINUTES, eventInfo.reminderMillis() / 60000)
					put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
				}

				val i = contentResolver.update(existingReminderUri, etReminder, null, null)
				if (i > 0)
				{
					LLog.e("Reminder updated successfully")
				}
				else
				{
					LLog.e("Failed to update reminder")
				}
			}
		}
	}
	else
	{
		val eventId = existingEventUri.lastPathSegment?.toLongOrNull()
		if (eventId != null)
			// Deletes every reminder row of the event, not only the first.
			contentResolver.delete(
				CalendarContract.Reminders.CONTENT_URI,
				"${CalendarContract.Reminders.EVENT_ID} = ?",
				arrayOf(eventId.toString())
			)
	}
}

fun updateCalendarEvents(context: Context, conf: Conference)
{
	val remoteId = conf.getHub().get_remote_id()!!
	queryCalendars(context, remoteId).forEach {
		val resolver = App.instance.contentResolver
		val existingEventUri = findEventUri(resolver, remoteId, it.id())
		// Only calendars that already hold the event are refreshed; calendars without it get no
		// insert. The end time is the schedule start plus its duration.
		if (existingEventUri != null)
		{
			addEventToCalendar(
				context,
				CalendarEventInfo(
					conf.getHub().get_display_name(),
					url(remoteId),
					conf.getSchedule().getStart(),
					conf.getSchedule().getStart() + conf.getSchedule().getDuration(),
					it.id(),
					conf.getNotification().getBeforeStart(),
					conf.getSchedule().getRepeat(),
					remoteId,
					conf.getSchedule().getDuration()
				)
			)
		}
	}
}
