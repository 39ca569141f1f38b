/*
 * Contract for the videoconference screen's presenter: lifecycle hooks, user actions keyed by
 * remote or local ids, search and refresh, and lookup of calendar info for a remote id.
 */
package sa.oh

import com.t1.android.model.VideoconferencesModel
import app.activity.BasePresenter
import sa.sc.CalendarInfo

interface VideoconferencesPresenter : BasePresenter {
    fun getModel() : VideoconferencesModel

    fun onCreate()
    fun onStart2()
    fun onStop2()
    fun onPause2()
    fun onDestroy2()
    fun onRemoteIdChanged(remoteId: String)
    fun onBack()
    fun onSchedule(value: List<Int>, remoteId: String)
    fun onRefresh()
    fun onDelete(localId: Int)
    fun onJoin(localId: Int)
    fun onSearch(query: String)
    fun getConferenceInfos(remoteId: String) : List<CalendarInfo>
}
