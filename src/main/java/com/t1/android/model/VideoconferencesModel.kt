/*
 * Keeps the videoconference screen's state (chosen date, list or calendar view, conference type
 * and search query) so it can be parcelled and restored. The date goes through Java serialization,
 * the two enums by constant name and the query as a plain string. They are read back in that same
 * order.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable
import com.t1.android.view.activity.videoconferences.VideoconferencesActivity
import sa.sc.VideoconferenceManager
import java.util.Date

class VideoconferencesModel(
    var selectedDate: Date = Date(),
    var screenState: VideoconferencesActivity.ScreenState = VideoconferencesActivity.ScreenState.LIST,
    var conferenceType: VideoconferenceManager.ConferenceType = VideoconferenceManager.ConferenceType.PLANNED,
    var query: String = ""
) : BaseModel(), Parcelable {

    /**
     * Any state other than LIST becomes LIST, so repeated calls alternate between LIST and
     * CALENDAR.
     */
    fun toggleScreenState() {
        screenState = if (screenState == VideoconferencesActivity.ScreenState.LIST) {
            VideoconferencesActivity.ScreenState.CALENDAR
        } else {
            VideoconferencesActivity.ScreenState.LIST
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(selectedDate)
        parcel.writeString(screenState.name)
        parcel.writeString(conferenceType.name)
        parcel.writeString(query)
    }

    class Creator : Parcelable.Creator<VideoconferencesModel> {
        override fun createFromParcel(parcel: Parcel): VideoconferencesModel {
            // valueOf throws on an unknown name, so renaming a ScreenState or ConferenceType
            // constant breaks restoring parcels written with the old name.
            return VideoconferencesModel(
                selectedDate = parcel.readSerializable() as Date,
                screenState = VideoconferencesActivity.ScreenState.valueOf(parcel.readString() as String),
                conferenceType = VideoconferenceManager.ConferenceType.valueOf(parcel.readString() as String),
                query = parcel.readString() as String
            )
        }

        override fun newArray(size: Int): Array<VideoconferencesModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoconferencesModel> = Creator()
    }
}
