/*
 * Draws the update header row, whose button shows one of three states: install when the update is
 * downloaded, progress text while downloading, or download otherwise. A tap on the button goes
 * through handleAction. That method may send the user to a store page, hand the backup decision
 * back to the caller through the clicked callback, or start the install or the download. The
 * button is hidden when no update is needed, and it has no click listener when the item is already
 * installed.
 */
package sa.bravaza

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.xd.ApkFiles
import sa.beldelix.AppConfig
import sa.beldelix.ViewUtils
import sa.zd.InstallSourceChecker
import sa.dd.LockManager
import app.activity.Navigator
import sa.md.PushEnabledChecker
import sa.galvalia.ListItem
import sa.miratra.createLazy

class UpdateButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val downloadButton by createLazy { itemView.findViewById<TextView>(R.id.btnDownload) }
    val aboutText by createLazy { itemView.findViewById<TextView>(R.id.tvAbout) }

    fun bind(listItem: ListItem.Header, clicked: (critical: Boolean) -> Unit) {
        if (AppConfig.isCoreEnabled) {
            aboutText.visibility = View.GONE
        }

        // Each bind replaces the listener with one that captures this listItem, so a recycled row
        // never acts on an older header.
        if (listItem.installed) {
            downloadButton.setOnClickListener(null)
        } else {
            downloadButton.setOnClickListener { handleAction(listItem, clicked) }
        }
        downloadButton.visibility = if (listItem.needUpdate) View.VISIBLE else View.GONE

        // Only a download that is running and not yet finished makes the button unclickable:
        // downloading=true with updateDownloaded=false gives false, and every other mix gives
        // true.
        downloadButton.isClickable = !listItem.downloading || listItem.updateDownloaded
        val colorText = androidx.core.content.ContextCompat.getColor(itemView.context, R.color.toolbarBgColor)
        val colorBackground = androidx.core.content.ContextCompat.getColor(itemView.context, R.color.colorWhite)

        // updateDownloaded is checked before downloading, so an item with both flags set shows the
        // install state.
        if (listItem.updateDownloaded) {
            downloadButton.setTextColor(colorText)
            downloadButton.setBackgroundResource(R.drawable.rounded_button)
            downloadButton.text = itemView.context.getString(R.string.install_update)
            ViewUtils.setBlocked(downloadButton, false)
        } else if (listItem.downloading) {
            downloadButton.setTextColor(colorBackground)
            downloadButton.setBackgroundResource(R.drawable.bordered_button_default)
            downloadButton.text = listItem.progress
            ViewUtils.setBlocked(downloadButton, true)
        } else {
            downloadButton.setTextColor(colorText)
            downloadButton.setBackgroundResource(R.drawable.rounded_button)
            downloadButton.text = itemView.context.getString(R.string.download_update)
            ViewUtils.setBlocked(downloadButton, false)
        }

        aboutText.setOnClickListener {
            Navigator.instance.startInstructions(itemView.context)
        }
    }

    fun handleAction(listItem: ListItem.Header, clicked: (critical: Boolean) -> Unit) {
        // The order of checks matters: store redirects come first, then the backup prompt, and
        // only then install or download.
        if (AppConfig.isAnalyticsEnabled && InstallSourceChecker.isInstalledFromPlayStore(itemView.context)) {
            Navigator.instance.openMarketDetails(itemView.context)
            return
        }

        if (PushEnabledChecker.isPushEnabled(itemView.context)) {
            Navigator.instance.openStoreDetails(itemView.context)
            return
        }
        // Only the critical flag is passed on, so an item with just the dangerous flag calls
        // clicked(false), and any item with the critical flag calls clicked(true).
        if (listItem.createBackupDangerous || listItem.createBackupCritical) {
            clicked(listItem.createBackupCritical)
            return
        }
        // An item that is still downloading and not yet downloaded falls through both branches, so
        // the tap does nothing.
        if (listItem.updateDownloaded) {
            LockManager.getInstance().onSystemEvent()
            Navigator.instance.startInstallUpdate(itemView.context, listItem.update)
        } else if (!listItem.downloading) {
            ApkFiles.startApkDownload(listItem.update.buildNumber)
        }
    }
}
