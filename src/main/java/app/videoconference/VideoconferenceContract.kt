/*
 * Declares what the videoconference form needs from its presenter: field getters and setters,
 * contact id lists, calendar lookup, save and change tracking. In the presenter shown, every
 * setter except setProcessed2 re-evaluates whether saving is allowed.
 */
package app.videoconference

import com.app.core.generated.Conference
import sa.lanbetec.PeerItem
import app.activity.BasePresenter
import app.conference.Lifetime
import app.conference.NotificationTime
import app.conference.Periodicity
import java.util.Date

interface VideoconferenceContract : BasePresenter {
    fun save()
    fun removeContact(id: String)
    fun fillFromConference(conference: Conference?)
    /**
     * contacts and currentContacts resolve two separate id sets; contactIds covers both.
     */
    val contacts: List<PeerItem>
    val currentContacts: List<PeerItem>
    fun addCurrentContacts(currentContactsIds: ArrayList<String>)
    fun addContacts(newContactsIds: ArrayList<String>)
    /**
     * Returns calendar names mapped to calendar ids for the given hub id.
     */
    fun  loadCalendars(id: String):  LinkedHashMap<String, Long>
    fun findConference(remoteId: String): Conference?

    fun setName3(name: String)

    val name : String
    val avatar3: ByteArray?

    val periodicity2: Periodicity

    fun setPeriodicity2(periodicity: Periodicity)

    val dateTime2: Date

    fun setDateTime2(dateTime: Date)

    val duration: Long

    fun setDuration2(duration: Long)

    val notificationTime2: NotificationTime

    fun setNotificationTime2(notificationTime: NotificationTime)

    val contactIds: ArrayList<Int>

    fun setDescription3(description: String)

    val description3: String

    /**
     * Reports the last computed change state rather than running a fresh comparison.
     */
    fun hasChanges(): Boolean
    val isProcessed: Boolean

    fun setProcessed2(processed: Boolean)

    val selectedCalendars2 : LinkedHashMap<String, Long>

    fun setLifetime2(lifetime: Lifetime)

    fun setSelectedCalendars2(calenders: LinkedHashMap<String, Long>)

    fun setAvatar3(avatar: ByteArray?)
    val lifetime2: Lifetime
}
