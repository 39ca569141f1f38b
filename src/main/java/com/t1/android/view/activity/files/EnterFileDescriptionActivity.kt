/*
 * Shows a file passed in as input_uri, takes a description and an optional schedule, and returns
 * the uri, the description and any chosen date as the activity result. onRestoreState fills the
 * header from the uri. The confirm menu item returns straight away. The timer item opens a popup
 * that either sets pickedDate and returns, or starts a custom calendar whose answer comes back
 * through onActivityResult. Every path that delivers a result ends in returnResult, which builds
 * the result Intent and finishes.
 */
package com.t1.android.view.activity.files

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.PopupMenu
import com.silarc.android.R
import com.t1.android.view.activity.messaging.MessagingActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.activity.BaseActivity
import app.activity.BasePresenter
import app.activity.Navigator
import app.text.DialogHelper
import sa.miratra.createDataSource
import sa.miratra.createLazy
import sa.xd.FileUtils
import shared.core.Toaster
import sa.beldelix.BuildVersion
import sa.beldelix.DateUtils
import sa.beldelix.TextUtils2

class EnterFileDescriptionActivity : BaseActivity<BasePresenter>() {

    private val fileNameView: TextView by createLazy { findViewById<TextView>(R.id.file_name) }
    private val fileExtView: TextView by createLazy { findViewById<TextView>(R.id.file_ext) }
    private val fileInfoView: TextView by createLazy { findViewById<TextView>(R.id.file_info) }
    private val previewText: EditText by createLazy { findViewById<EditText>(R.id.editPreviewText) }
    /**
     * Scheduled time; stays null unless the popup or calendar sets it, and goes into the result
     * only when set.
     */
    private var pickedDate: Date? = null

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.add_file)
        bindFile(getIntentExtra<Uri>("input_uri")!!)
    }

    private fun bindFile(uri: Uri) {
        val file = uri.createDataSource()
        val ext = file.extension
        // A file with no extension shows ??? in place of a dot and extension.
        fileExtView.text = if (ext.isEmpty()) "???" else ".$ext"
        fileExtView.background = FileUtils.createFileIcon(ext)
        fileNameView.text = file.fileName

        val sdf = SimpleDateFormat(getString(R.string.video_date_format), Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()

        // Files under 1 GiB (1,073,741,824 bytes) show their size and the current time, formatted
        // in the default locale and time zone; larger files show only the size-limit message.
        if (file.size < 1024 * 1024 * 1024) {
            fileInfoView.text = String.format(Locale.getDefault(), "%s, %s", TextUtils2.formatBytes(file.size), sdf.format(Calendar.getInstance().time))
        } else {
            fileInfoView.setText(R.string.file_max_size_exceed)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // date picked in the custom calendar
        if (resultCode == RESULT_OK && data != null && requestCode == MessagingActivity.REQUEST_CUSTOM_CALENDAR) {
            // An extra that is not a Date clears pickedDate, so the file returns unscheduled; a
            // date not after now shows a toast and keeps the screen open.
            val date = data.getSerializableExtra("SELECTED_DATE")
            pickedDate = if (date is Date) date else null

            if (pickedDate != null && Date().after(pickedDate)) {
                Toaster.showToast(R.string.time_must_be_in_future)
                return
            }

            returnResult()
        }
    }

    private fun returnResult() {
        val ret = Intent()
        // Hands back the same uri that came in, under EXTRA_STREAM.
        ret.putExtra(Intent.EXTRA_STREAM, getIntentExtra<Any?>("input_uri") as Parcelable)
        ret.putExtra("description", previewText.text.toString())
        pickedDate?.let {
            DateUtils.putDateExtra(ret, "picked_date", it)
        }
        setResult(RESULT_OK, ret)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.media_preview, menu)

        val loader = menu.findItem(R.id.menu_loader)
        loader.isVisible = false

        val delayMenu = menu.findItem(R.id.menu_delayed)
        delayMenu.isVisible = true
        // If the action view is not an ImageView, the timer item gets no icon, word or click handler.
        val iv = delayMenu.actionView as? ImageView
        if (iv != null) {
            iv.setImageResource(R.drawable.ic_timer_white)
            iv.contentDescription = delayMenu.title
            iv.background = null
            iv.setOnClickListener { showDelayMenu(it) }
        }

        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enter_file_description
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            // Confirms with whatever description and date are currently set.
            R.id.menu_crop -> {
                returnResult()
                return true
            }

            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("RestrictedApi")
    private fun showDelayMenu(anchor: View) {
        val pm = PopupMenu(this, anchor)
        pm.inflate(R.menu.delay_message_dialog)
        // Popup icons are forced visible only where BuildVersion reports support.
        if (BuildVersion.supportsForceShowIcon()) {
            pm.setForceShowIcon(true)
        }

        // Handled items return true to consume the click. One hour and the hour picker set
        // pickedDate and return immediately. The calendar option passes the current pickedDate and
        // replies later through onActivityResult.
        pm.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_hour -> {
                    pickedDate = DateUtils.addHours(1)
                    returnResult()
                    true
                }

                R.id.action_several_hours -> {
                    DialogHelper.showHourPicker(this) { hours ->
                        pickedDate = DateUtils.addHours(hours)
                        returnResult()
                    }
                    true
                }

                R.id.action_set_date -> {
                    Navigator.startCustomCalendar(this, pickedDate)
                    true
                }

                else -> false
            }
        }

        pm.show()
    }
}
