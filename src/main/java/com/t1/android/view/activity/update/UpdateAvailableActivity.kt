package com.t1.android.view.activity.update

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.logic.entity.data.Update
import sa.miratra.createLazy
import sa.zd.InstallSourceChecker
import sa.melvirex.isPushEnabled
import app.activity.BaseActivity
import app.activity.BasePresenter
import app.activity.Navigator
import sa.beldelix.AppConfig
import sa.beldelix.BuildVersion
import sa.xd.ApkFiles

class UpdateAvailableActivity : BaseActivity<BasePresenter>() {

    val btnUpdate by createLazy { findViewById<Button>(R.id.btnUpdate) }
    val btnLater by createLazy { findViewById<Button>(R.id.btnLater) }

    /**
     * Read lazily, so a missing extra only fails on first access, which happens only in the
     * direct-install branch. It fails with IllegalStateException.
     */
    val update: Update by lazy {
        val key = "update_available_update"
        val launchIntent: Intent? = intent
        // The class-typed getter is only used on platform versions that provide it
        val parcelable: Update? = if (BuildVersion.isTiramisuOrHigher()) {
            launchIntent?.getParcelableExtra(key, Update::class.java)
        } else {
            launchIntent?.getParcelableExtra<Update>(key)
        }
        checkNotNull(parcelable) { "No value for key \"$key\" in intent" }
    }
    override fun getLayoutId(): Int = R.layout.activity_update_available

    override fun onRestoreState(savedInstanceState: Bundle?) {
        btnLater.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Checked in order: Play Store install with analytics enabled, then push enabled, then
        // the passed update: installed once downloaded, else DownloadApkWorker downloads it first.
        // The screen closes after every branch.
        btnUpdate.setOnClickListener {
            if (AppConfig.isAnalyticsEnabled &&
                InstallSourceChecker.isInstalledFromPlayStore(this)
            ) {
                Navigator.openMarketDetails(this)

            } else if (App.getInstance().isPushEnabled) {
                Navigator.openStoreDetails(this)

            } else if (ApkFiles.verifyMd5(update)) {
                Navigator.startInstallUpdate(this, update)
            } else {
                ApkFiles.startApkDownload(update.buildNumber)
            }
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
