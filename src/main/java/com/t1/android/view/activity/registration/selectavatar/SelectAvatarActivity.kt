/*
 * Lets a registering user pick and crop an avatar, then either finish or move to a name screen.
 * The name from the "NAME" extra and the cropped avatar URI are pushed to the presenter whenever
 * they change. A camera or gallery result goes to cropImage. The crop result sets avatarUri, the
 * image and the presenter, and the dialog's reset undoes all three. Back does not leave the
 * screen; it opens a name screen chosen by AppConfig.isLoggingEnabled, and that screen's result
 * returns through onActivityResult to update userName.
 */
package com.t1.android.view.activity.registration.selectavatar

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.silarc.android.R
import com.t1.android.view.activity.hubs.create.AddGroupActivity
import com.t1.android.view.activity.messaging.MessagingActivity
import com.yalantis.ucrop.UCrop
import sa.garranor.MediaUtils
import app.dialogs.AvatarSourceDialog
import sa.prirorel.ProfileView
import app.activity.BaseActivity
import app.activity.Navigator
import sa.beldelix.AppConfig
import sa.xd.FileUtils

class SelectAvatarActivity : BaseActivity<ProfileView>() {

    private var userName: String? = null

    /**
     * Null until a crop succeeds and again after a reset. Its null state is passed to
     * AvatarSourceDialog.show as a flag.
     */
    @JvmField
    var avatarUri: Uri? = null

    @get:JvmName("getAvatarImage")
    private val avatarImage: ImageView by lazy { findViewById(R.id.imgAvatar) }

    @get:JvmName("getNextButton")
    private val nextButton: AppCompatButton by lazy { findViewById(R.id.btnNext) }

    override fun getLayoutId(): Int = R.layout.activity_select_avatar

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.turn_back)
        // Defaults to an empty string rather than null when the extra is absent.
        userName = getIntentExtraOrDefault("NAME", "")
        requirePresenter().updateName(userName)
        avatarImage.setOnClickListener(::onAvatarImageClicked)
        nextButton.setOnClickListener(::onNextClicked)
        // This enabled callback replaces the default back action, so back never finishes this
        // activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openNextScreen()
            }
        })
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results of every request are ignored, leaving the current name and
        // avatar unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            com.yalantis.ucrop.UCrop.REQUEST_CROP -> {
                if (data == null) {
                    return
                }
                avatarUri = com.yalantis.ucrop.UCrop.getOutput(data)
                avatarImage.setImageURI(avatarUri)
                requirePresenter().updateAvatar(avatarUri)
            }

            // Result of the change-name screen
            10034 -> {
                // Becomes null if the returned Intent or its "VALUE" extra is missing, and that
                // null is passed to the presenter.
                userName = data?.getStringExtra("VALUE")
                requirePresenter().updateName(userName)
            }

            // Photo taken with the camera
            MessagingActivity.REQUEST_IMAGE_CAPTURE -> cropImage(FileUtils.consumePendingUri())
            // Image picked from the gallery
            AddGroupActivity.REQUEST_PICK_AVATAR -> if (data != null) cropImage(data.data)
        }
    }

    private fun onAvatarImageClicked(view: View) {
        confirmRemoveAvatar()
    }

    private fun onNextClicked(view: View) {
        // Unlike back, Next ends the flow.
        finishWithResult()
    }

    private fun finishWithResult() {
        // Cloud backup starts only when AppConfig.isLoggingEnabled is true.
        if (AppConfig.isLoggingEnabled) {
            requirePresenter().startCloudBackup()
        }
        // No Intent is attached, so callers learn only RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    fun openNextScreen() {
        if (AppConfig.isLoggingEnabled) {
            Navigator.startChangeName(this, userName)
        } else {
            Navigator.startEnterName(this, userName)
        }
    }

    private fun cropImage(picUri: Uri?) {
        MediaUtils.startImageCrop(this, picUri)
    }

    fun confirmRemoveAvatar() {
        AvatarSourceDialog.show(this, avatarUri != null)
            .setOnResetClickListener {
                avatarUri = null
                avatarImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_avatar_placeholder_registration))
                requirePresenter().updateAvatar(null)
            }
    }

    companion object
}
