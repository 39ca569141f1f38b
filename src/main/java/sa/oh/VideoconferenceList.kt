/*
 * Keeps the conferences last loaded from VideoconferenceManager, starting from an empty list;
 * reload() replaces the list and every query reads whatever was loaded last. Queries build new
 * collections and leave conferences unchanged.
 */
package sa.oh

import com.app.core.generated.Conference
import com.app.core.generated.VectorHubs
import sa.sc.VideoconferenceManager

class VideoconferenceList(val videoconferenceManager: VideoconferenceManager) {

    var conferences: List<Conference> = listOf()

    fun isEmpty() : Boolean = conferences.isEmpty()

    /**
     * A null type matches every conference, returning all of them in order.
     */
    fun filterByType(conferenceType: VideoconferenceManager.ConferenceType?) : List<Conference> {
        val result = mutableListOf<Conference>()
        conferences.forEach {
            if ((conferenceType == null) || (VideoconferenceManager.typeOf(it) == conferenceType)) {
                result.add(it)
            }
        }
        return result
    }

    fun getHubs() : VectorHubs {
        val hubs = VectorHubs()
        hubs.addAll(conferences.map { it.hub});
        return hubs
    }

    /**
     * Returns the conferences, not hubs, whose hub is not local.
     */
    fun getRemoteHubs() : List<Conference> {
        val result = mutableListOf<Conference>()
        conferences.forEach {
            if (!it.hub.is_local) {
                result.add(it)
            }
        }
        return result
    }

    fun reload() {
        conferences = videoconferenceManager.loadConferences()
    }
}
