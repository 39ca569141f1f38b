/*
 * Builds the settings menu screen, where each row opens a sub-screen through Navigator. In
 * onRestoreState it sets the title, shows the support row only when AppConfig.isCoreEnabled is on,
 * and attaches one click handler per row. The rows come from the layout returned by getLayoutId
 * and are looked up lazily on first use.
 */
package com.t1.android.view.activity.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.silarc.android.R
import app.activity.BaseActivity
import app.activity.BasePresenter
import app.activity.Navigator
import sa.beldelix.AppConfig
import sa.beldelix.ViewUtils
import sa.miratra.createLazy

class SettingsActivity : BaseActivity<BasePresenter>() {

    /**
     * Each row is resolved with findViewById the first time it is read, which here is inside
     * onRestoreState.
     */
    private val notificationSoundText: TextView by createLazy { findViewById<TextView>(R.id.tvNotificationSound) }

    private val dataStorageText: TextView by createLazy { findViewById<TextView>(R.id.tvDataStorage) }

    private val foldersText: TextView by createLazy { findViewById<TextView>(R.id.tvFolders) }

    private val securityText: TextView by createLazy { findViewById<TextView>(R.id.tvSecurity) }

    private val messagesText: TextView by createLazy { findViewById<TextView>(R.id.tvMessages) }

    private val extraText: TextView by createLazy { findViewById<TextView>(R.id.tvExtra) }

    private val supportText: TextView by createLazy { findViewById<TextView>(R.id.tvSupport) }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.settings_title)

        // GONE rather than INVISIBLE, so when the flag is off the row is removed from the layout
        // and takes no space.
        supportText.visibility = if (AppConfig.isCoreEnabled) View.VISIBLE else View.GONE

        ViewUtils.onClick(notificationSoundText) {
            Navigator.startNotificationSettings(this)
        }

        ViewUtils.onClick(dataStorageText) {
            Navigator.startDataSettings(this)
        }

        ViewUtils.onClick(securityText) {
            Navigator.startSecuritySettingsOnTop(this, false)
        }

        ViewUtils.onClick(messagesText) {
            Navigator.startMessagesSettings(this)
        }

        ViewUtils.onClick(extraText) {
            Navigator.startExtraSettings(this)
        }

        ViewUtils.onClick(foldersText) {
            Navigator.startFolders(this)
        }

        ViewUtils.onClick(supportText) {
            Navigator.startSupport(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

}
