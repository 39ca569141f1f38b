/*
 * Keeps the call history grouped by calendar day, newest day first, and feeds it to a
 * CallHistoryView page by page. reload fetches the total count and first page on a background
 * thread, then posts the grouped map to the main thread, where it replaces callsByDay; loadMore
 * appends further pages. When a search text is set, every display goes through search, which loads
 * any remaining calls and then schedules a cancellable delayed filter over a copy of the map.
 */
package sa.cyrovo

import com.t1.android.App
import com.t1.android.model.CallHistoryModel
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.Future
import sa.lanbetec.MessageItem
import app.activity.BasePresenter2
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.miratra.scheduleDelayed

class CallHistoryPresenterImpl : BasePresenter2<CallHistoryModel, CallHistoryView>(), CallHistoryPresenter {
    //--------------------------------------------------------------------------------------------
    // Private
    //--------------------------------------------------------------------------------------------
    private val lock = Object()
    /**
     * The reverse comparator orders day keys by time descending, so today comes before yesterday.
     */
    private val callsByDay: SortedMap<Calendar, MutableList<MessageItem>> =
        Collections.synchronizedSortedMap(TreeMap(Collections.reverseOrder<Any>()))
    private var totalCount = 0L
    /**
     * Offset of the next page; it grows by the requested page size, not by the number of messages
     * returned.
     */
    private var loadedCount = 0L
    private var filterTask: Future<*>? = null
    private companion object {
        private const val LOAD_SIZE: Long = 60L
    }

    /**
     * Creates a one-element list the first time a day key is seen; keys with equal start-of-day
     * instants share one list.
     */
    private fun MutableMap<Calendar, MutableList<MessageItem>>.addCallToDay(callDay: Calendar, message: MessageItem) {
        if (containsKey(callDay)) {
            val list = this[callDay]
            list!!.add(message)
        } else {
            val list = ArrayList<MessageItem>()
            list.add(message)
            this[callDay] = list
        }
    }

    /**
     * Clears the hour, hour-of-day, minute, second and millisecond fields in the default time
     * zone, so 14:35 and 09:02 on one date both become that midnight and share a key.
     */
    private fun toDayStart(displayTime: Date): Calendar {
        val time = Calendar.getInstance()
        time.time = displayTime
        time[10] = 0
        time[11] = 0
        time[12] = 0
        time[13] = 0
        time[14] = 0
        return time
    }

    /**
     * When isUpdate is true, each message refreshes its display date before grouping. The map is
     * built locally and only handed to setCalls on the main thread.
     */
    private fun loadInitial(isUpdate: Boolean) {
        val loadedCalls: TreeMap<Calendar, MutableList<MessageItem>> = TreeMap(Collections.reverseOrder<Any>())
        val messages = App.getDataHub().getCallMessages(0L, LOAD_SIZE)

        messages.forEach { message: MessageItem ->
            if (isUpdate) {
                message.updateDisplayDate()
            }
            val callDay = toDayStart(message.displayDate)
            loadedCalls.addCallToDay(callDay, message)
        }
        sortCalls(loadedCalls)
        loadedCount = LOAD_SIZE
        postToMainThread { setCalls(loadedCalls) }
    }

    /**
     * A message matches when its name (the peer's display name or remote id, else the conversation
     * name) contains the search text, both lowercased with Locale.ROOT, so "ANNA" matches "anna
     * k". Matches keep their input day key.
     */
    private fun scheduleFilter(currentCalls: TreeMap<Calendar, MutableList<MessageItem>>): Future<*> {
        return scheduleDelayed( {
            val filterResult: TreeMap<Calendar, MutableList<MessageItem>> =
                    TreeMap(Collections.reverseOrder<Any>())

            currentCalls.forEach { (date, calls) ->
                calls.forEach { msg ->
                    val peer = msg.conversation.peer
                    val callName = if (peer != null) peer.displayNameOrRemoteId else msg.conversation.displayName
                    val displayName = callName!!.lowercase(Locale.ROOT)
                    if (displayName.contains(model.request!!.lowercase(Locale.ROOT))) {
                        if (filterResult.containsKey(date)) {
                            filterResult[date]?.add(msg)
                        } else {
                            val list: ArrayList<MessageItem> = ArrayList()
                            list.add(msg)
                            filterResult[date] = list
                        }
                    }
                }
            }
            sortCalls(filterResult)
            // cancel(true) interrupts this task; the check stops a superseded filter from
            // overwriting the view with stale results.
            if (!Thread.interrupted()) {
                view.displayCalls(filterResult)
            }
        }, 10)
    }

    private fun startFilter() {
        // Passes a snapshot, so pages appended to callsByDay meanwhile do not alter the map being
        // filtered.
        filterTask = scheduleFilter(TreeMap(callsByDay))
    }

    private fun setCalls(callsByDay: TreeMap<Calendar, MutableList<MessageItem>>) {
        this.callsByDay.clear()
        this.callsByDay.putAll(callsByDay)
        showCalls(this.callsByDay)
    }

    /**
     * With a search text set, the given map is ignored and search re-filters callsByDay instead.
     */
    private fun showCalls(calls: Map<Calendar, MutableList<MessageItem>>) {
        if (model.request.isNullOrEmpty()) {
            view.displayCalls(calls)
        } else {
            search(model.request)
        }
    }

    private fun sortCalls(calls: Map<Calendar, MutableList<MessageItem>>) {
        calls.forEach { (_,value) ->
            Collections.sort(value, Collections.reverseOrder<MessageItem> { first, second ->
                first.displayTime.compareTo(second.displayTime)
            })
        }
    }
    //--------------------------------------------------------------------------------------------
    // Implementation
    //--------------------------------------------------------------------------------------------
    override fun isAllLoaded(): Boolean {
        // Example: 150 calls with 60 loaded gives false; after two loadMore(60) calls, loadedCount
        // is 180, giving true.
        return loadedCount >= totalCount
    }

    override fun getRequest(): String? {
        return model.request
    }

    override fun reload(isUpdate: Boolean) {
        // A forced update or an empty cache queries the data hub; otherwise the cached days are
        // redisplayed.
        if (isUpdate || callsByDay.isEmpty()) {
            callsByDay.clear()
            runOnBackground {
                totalCount = App.getDataHub().getCallMessagesCount()
                loadInitial(isUpdate)
            }
        } else {
            showCalls(callsByDay)
        }
    }

    /**
     * Synchronized so two page loads cannot read the same loadedCount offset. With a search text
     * set, showCalls starts another search before loadCallback runs.
     */
    @Synchronized
    override fun loadMore(loadSize: Long, loadCallback: () -> Unit) {
        if (isAllLoaded()) {
            return
        }
        val messages = App.getDataHub().getCallMessages(loadedCount, loadSize)

        messages.forEach { message: MessageItem ->
            val from = message.displayDate
            val day = toDayStart(from)
            callsByDay.addCallToDay(day, message)
        }
        loadedCount += loadSize
        sortCalls(callsByDay)
        showCalls(callsByDay)
        loadCallback.invoke()
    }
    //--------------------------------------------------------------------------------------------
    // Lifecycle
    //--------------------------------------------------------------------------------------------
    override fun onDestroy() {
        super.onDestroy()
        filterTask?.cancel(true)
    }

    override fun onViewReady() {
        super.onViewReady()
        reload(false)
    }

    //--------------------------------------------------------------------------------------------
    // Search
    //--------------------------------------------------------------------------------------------
    override fun search(request: String?) {
        // The lock keeps each call's view clearing, request update and filter cancellation
        // together. When calls remain unloaded, loadMore with totalCount as the page size fetches
        // all the rest before the filter starts.
        runOnBackground {
            synchronized(lock) {
                view.clearCalls()
                model.request = request
                filterTask?.cancel(true)
                if (model.request.isNullOrEmpty()) {
                    view.displayCalls(callsByDay)
                } else if (!isAllLoaded() && !request.isNullOrEmpty()) {
                    // load the remaining calls first, then filter them
                    loadMore(totalCount) { startFilter() }
                } else {
                    startFilter()
                }
            }
        }
    }
}
