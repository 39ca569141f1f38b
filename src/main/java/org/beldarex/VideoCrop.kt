package org.beldarex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.beldarex.view.activity.VideoEditorActivity

/**
 * Opens the video editor (VideoEditorActivity) for one video and carries its settings in and its
 * result out: "EXTRA_OPTIONS" in, "EXTRA_RESULT_CROP_VIDEO" back, for request REQUEST_CROP_VIDEO.
 */
object VideoCrop {

    const val REQUEST_CROP_VIDEO = 10032

    fun start(activity: Activity, options: Options) {
        val intent = Intent(activity, VideoEditorActivity::class.java).putExtra("EXTRA_OPTIONS", options)
        activity.startActivityForResult(intent, REQUEST_CROP_VIDEO)
    }

    /**
     * The video to edit, the path the edited video is written to, what the editor is for, and
     * the toolbar colours.
     */
    class Options(
        val uri: Uri,
        val cropSettings: String,
        val mode: Mode,
        val statusBarColor: Int,
        val toolbarColor: Int,
        val tintColor: Int
    ) : Parcelable {

        /**
         * SEND offers the caption, delay and send button; EDIT only edits and returns.
         */
        enum class Mode {
            SEND,
            EDIT
        }

        constructor(parcel: Parcel) : this(
            parcel.readParcelable(Uri::class.java.classLoader)!!,
            parcel.readString() ?: "",
            Mode.valueOf(parcel.readString() ?: Mode.SEND.name),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(uri, flags)
            parcel.writeString(cropSettings)
            parcel.writeString(mode.name)
            parcel.writeInt(statusBarColor)
            parcel.writeInt(toolbarColor)
            parcel.writeInt(tintColor)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Options> {
            override fun createFromParcel(parcel: Parcel) = Options(parcel)

            override fun newArray(size: Int): Array<Options?> = arrayOfNulls(size)
        }
    }

    /**
     * What the editor returns: the source video, the path of the edited one, whether it was
     * edited at all, the caption and the delivery date (null to send now).
     */
    class CropVideoResult(
        val uri: Uri,
        val cropSettings: String,
        val isEditing: Boolean,
        val description: String,
        val date: Date?,
        val mode: Options.Mode
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readParcelable(Uri::class.java.classLoader)!!,
            parcel.readString() ?: "",
            parcel.readInt() != 0,
            parcel.readString() ?: "",
            parcel.readLong().let { if (it < 0) null else Date(it) },
            Options.Mode.valueOf(parcel.readString() ?: Options.Mode.SEND.name)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(uri, flags)
            parcel.writeString(cropSettings)
            parcel.writeInt(if (isEditing) 1 else 0)
            parcel.writeString(description)
            parcel.writeLong(date?.time ?: -1L)
            parcel.writeString(mode.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<CropVideoResult> {
            override fun createFromParcel(parcel: Parcel) = CropVideoResult(parcel)

            override fun newArray(size: Int): Array<CropVideoResult?> = arrayOfNulls(size)
        }
    }
}
