/*
 * Shows a profile avatar with its name, and lets the user replace the avatar by picking or
 * capturing an image, cropping it with UCrop and handing JPEG thumbnails to the presenter. Pick
 * and capture results arrive in onActivityResult, which starts a crop. The crop result is turned
 * into a large and a small JPEG by ImageUtils and passed to presenter.setAvatars. The presenter
 * draws the current picture through setImage, which records in hasPicture whether a real bitmap is
 * shown, and that flag shapes the source dialog. Four EventBus handlers on the main thread all
 * make the presenter refresh.
 */
package com.t1.android.view.activity.profile.avatar

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.silarc.android.R
import com.t1.android.view.activity.hubs.create.AddGroupActivity
import com.t1.android.view.activity.messaging.MessagingActivity
import com.t1.android.utils.log.LLog
import com.yalantis.ucrop.UCrop
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.welvalia.AvatarDrawableFactory
import sa.welvalia.AvatarSource
import sa.garranor.ImageUtils
import sa.garranor.MediaUtils
import sa.lorlalio.ChatHeaderView
import sa.lorlalio.ContactCardView
import app.dialogs.AvatarSourceDialog
import messenger.events.ContactHolder
import messenger.events.ContactsUpdatedEvent
import messenger.events.RecipientHolder
import messenger.events.SaveEvent
import sa.xd.FileUtils
import app.activity.BaseActivity
import sa.miratra.createLazy

class ProfileAvatarActivity : BaseActivity<ChatHeaderView>(), ContactCardView {
    /**
     * Written only by setImage: true after a real bitmap has been shown, false after the generated
     * default avatar.
     */
    private var hasPicture = false

    private val avatarView by createLazy { findViewById<ImageView>(R.id.avatar) }
    private val nameView by createLazy { findViewById<TextView>(R.id.name) }

    override fun getLayoutId(): Int = R.layout.activity_profile_avatar

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.profile_photo)

        // Tapping the avatar action always opens the source dialog, whose choices depend on
        // hasPicture at that moment.
        val actionView = findViewById<View>(R.id.avatar_action)
        actionView.setOnClickListener { showImageSourceDialog() }
    }

    override fun setName(name: String?) {
        nameView.text = name
    }

    fun onCameraResult(data: Intent?) {
        // Nothing is saved when the presenter has no bitmap; the file name is "Avatar_" followed
        // by the presenter's name.
        val bitmap = presenter.getBitmap() ?: return
        FileUtils.saveBitmap(this, data, "Avatar_" + presenter.getName(), bitmap)
    }

    fun onCropResult(data: Intent) {
        // Both sizes come from a single load of the cropped output; if that load fails, the error
        // is only logged and the avatar stays unchanged.
        val output = UCrop.getOutput(data)
        val thumbnails = ImageUtils.ThumbnailBytes()
        if (!ImageUtils.loadThumbnailsAndClose(output, thumbnails)) {
            LLog.e("Can't copy old image")
        } else {
            presenter.setAvatars(thumbnails.largeJpeg, thumbnails.smallJpeg)
        }
    }

    fun showImageSourceDialog() {
        // hasPicture is passed both as the second argument and as showVisible, so both follow
        // whether a real photo is shown; the reset action goes to presenter.onHeaderClick.
        AvatarSourceDialog.show(this, hasPicture, showVisible = hasPicture)
            .setOnResetClickListener { presenter.onHeaderClick() }
    }

    private fun startCrop(picUri: Uri?) {
        MediaUtils.startImageCrop(this, picUri)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for every request code, so backing out of the
        // picker, the camera or the cropper changes nothing.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            // A picked image is cropped from the URI that the picker returns; a result without
            // data is ignored.
            AddGroupActivity.REQUEST_PICK_AVATAR -> {
                if (data != null) {
                    startCrop(data.data)
                }
                return
            }
            MessagingActivity.REQUEST_IMAGE_CAPTURE -> {
                // The capture target URI is held by FileUtils, and consuming it here hands it to
                // the cropper.
                startCrop(FileUtils.consumePendingUri())
                return
            }
            UCrop.REQUEST_CROP -> {
                // A crop result without data is skipped, since UCrop.getOutput reads the cropped
                // URI from that intent.
                data?.let { onCropResult(it) }
                return
            }
            10007 -> {
                onCameraResult(data)
                return
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * All four handlers run on the main thread and only call presenter.refresh, so contact,
     * recipient or profile updates make the presenter reload what this screen shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContactAvatar(event: ContactHolder) {
        presenter.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContacts(event: ContactsUpdatedEvent) {
        presenter.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateProfile(event: SaveEvent) {
        presenter.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRecipientAvatar(event: RecipientHolder) {
        presenter.refresh()
    }

    /**
     * Reads the remote_id string extra from the starting intent.
     */
    override fun getRemoteId() = getIntentExtra<String>("remote_id")

    /**
     * A real bitmap fills the full width with center crop. Without one, a generated drawable is
     * shown at its own width with fit center, and hasPicture records which branch ran.
     */
    override fun setImage(bitmap: Bitmap?, provider: AvatarSource) {
        if (null != bitmap) {
            avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
            avatarView.setImageBitmap(bitmap)
            var params = avatarView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            avatarView.layoutParams = params
            hasPicture = true
            return
        }

        avatarView.scaleType = ImageView.ScaleType.FIT_CENTER
        // The default avatar is built by the given AvatarSource from the default color set.
        val defaultList = provider.createAvatar(AvatarDrawableFactory.getDefaultColors(), 250, 80)
        avatarView.setImageDrawable(defaultList)
        var lp = avatarView.layoutParams
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        avatarView.layoutParams = lp

        hasPicture = false
    }
}
