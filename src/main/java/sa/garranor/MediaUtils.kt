/*
 * Gathers media helpers used by screens: voice recording to a temporary 3GP file, decoder-based
 * MIME checks, launching image pickers, and preparing UCrop image crops and VideoCrop video crops.
 * The decoder MIME set is filled once when the object initialises and is then only read by
 * isSupportedMime. The image pick and image crop launches call LockManager.onLockCaseEntered
 * before starting the external screen. Crop targets are files made by createCacheFile or paths in
 * the data hub's temp folder. PhotoProvider supplies the avatar's on-screen position and thumbnail
 * to the photo viewer.
 */
package sa.garranor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaCodecList
import android.media.MediaRecorder
import android.net.Uri
import android.os.Parcelable
import android.os.Vibrator
import android.provider.MediaStore
import android.widget.ImageView
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.messaging.delayed.calendar.CustomCalendarActivity
import com.t1.android.view.photoviewer.ImageViewer
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.Locale
import org.beldarex.VideoCrop
import sa.evbeno.TonePlayer
import sa.xd.FileMeta
import sa.xd.FileUtils
import sa.selviro.ImageCompressor
import sa.dd.LockManager
import sa.beldelix.DateUtils
import sa.miratra.createDataSource
import sa.miratra.guessMimeType
import sa.miratra.sanitizeUri

object MediaUtils {

    /**
     * Built on first use by startRecording and reused for every later recording.
     */
    val engine by lazy { TonePlayer.createTone(24, 2000, 0L) }

    /**
     * Lowercased decoder MIME types; the set collapses duplicates reported by several codecs.
     */
    private val supportedMimeTypes = HashSet<String>()

    init {
        loadSupportedMimeTypes()
    }

    /**
     * Encoders are skipped, so only types the device can decode are kept; calling again only
     * re-adds existing entries.
     */
    fun loadSupportedMimeTypes() {
        // Collect the MIME types handled by the decoders
        val mediaCodecInfos = MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()
        for (codecInfo in mediaCodecInfos) {
            if (codecInfo.isEncoder()) continue
            for (type in codecInfo.getSupportedTypes()) {
                supportedMimeTypes.add(type.lowercase(Locale.getDefault()))
            }
        }
    }

    @JvmStatic
    fun startRecording(mRecorder: MediaRecorder): String? {
        // The tone plays before the recorder is configured.
        engine.play()
        // MediaRecorder needs this order: source, then output format, then output file and
        // encoder, then prepare and start.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        mRecorder.setAudioSamplingRate(16_000)

        val path = newRecordingPath()
        mRecorder.setOutputFile(path)
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // A failed prepare or start returns null with no file path, and the caller still owns the
        // recorder.
        try {
            mRecorder.prepare()
            mRecorder.start()
        } catch (e: IOException) {
            LLog.e(e)
            return null
        } catch (e: IllegalStateException) {
            LLog.e(e)
            return null
        }
        // Vibration is best-effort: a failure is logged and the recording path is still returned.
        try {
            val vibrator = App.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(50)
        } catch (err: Exception) {
            LLog.e(err)
        }

        return path
    }

    @JvmStatic
    fun stopRecording(mRecorder: MediaRecorder?) {
        if (mRecorder == null) return
        try {
            // stop can throw, for example when no data was recorded; release still runs
            // afterwards.
            mRecorder.stop()
        } catch (err: Exception) {
            LLog.e(err)
        }
        mRecorder.release()
    }

    fun newRecordingPath(): String {
        val filename = "rec_" + DateUtils.getFileStamp() + ".3gp"
        return App.getDataHub().resolveTempPath(filename)
    }

    /**
     * ext must carry its own dot, since it is appended right after the timestamp; the uri is
     * registered as pending, and temp_ is the prefix that createCacheFile removes from names.
     */
    @JvmStatic
    fun createTempUri(ext: String): Uri {
        val filename = "temp_" + DateUtils.getLogTimestamp() + ext
        // Throws if no uri can be made for the path.
        val uri = FileUtils.getUriForFile(App.getDataHub().resolveTempPath(filename))!!
        FileUtils.setPendingUri(uri)
        return uri
    }

    /**
     * Empty input is false. A match needs some decoder type to contain the lowercased input, so
     * both video/avc and avc match a decoder type video/avc.
     */
    @JvmStatic
    fun isSupportedMime(mimeType: String): Boolean {
        if (mimeType.isEmpty()) return false
        val type = mimeType.lowercase(Locale.getDefault())
        for (codecMime in supportedMimeTypes) {
            if (codecMime.contains(type)) return true
        }
        return false
    }

    /**
     * Null is false; otherwise the MIME type guessed from the uri is checked.
     */
    @JvmStatic
    fun isSupportedUri(uri: Uri?): Boolean {
        uri ?: return false
        return isSupportedMime(uri.guessMimeType())
    }


    /**
     * Launches one picker with request code selectPicture. Each app that answers ACTION_PICK for
     * internal images, apart from two excluded packages, gets its own intent pinned to its
     * package.
     */
    @JvmStatic
    fun startPickImage(activity: Activity, selectPicture: Int) {
        //intents offered in the chooser, gallery apps are put at the front
        val preselectedIntents = ArrayList<Intent>()

        val initIntent = Intent(Intent.ACTION_PICK)
        initIntent.setDataAndType(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                "image/*"
        )
        initIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // we query all available apps and make a filter
        val listCam =
            activity.packageManager.queryIntentActivities(initIntent, 0)
        for (res in listCam) {
            val myPackageName = res.activityInfo.packageName
            if (myPackageName != "com.google.android.apps.plus"
                && myPackageName != "com.android.documentsui") {

                val intentFinal = Intent()
                intentFinal.type = "image/*"
                intentFinal.action = Intent.ACTION_PICK
                intentFinal.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intentFinal.setPackage(myPackageName)

                // Packages whose name contains gallery go to the front, so a gallery app leads the
                // list.
                if (myPackageName.contains("gallery")) {
                    preselectedIntents.add(0, intentFinal)
                } else {
                    preselectedIntents.add(intentFinal)
                }
            }
        }

        // Called before any of the launches below.
        LockManager.getInstance().onLockCaseEntered()
        val chooser = activity.getString(R.string.select_picture_dialog)
        // A gallery app at the head of the list is opened directly, and so is a single candidate;
        // otherwise a chooser shows the first candidate plus the rest. For example, [x.gallery, y]
        // opens x.gallery, while [y, z] shows a chooser with y as main and z as extra.
        if (preselectedIntents.isNotEmpty()) {
            if (preselectedIntents.first().getPackage()?.contains("gallery") == true) {
                activity.startActivityForResult(preselectedIntents.first(), selectPicture)
            } else if (preselectedIntents.size == 1) {
                activity.startActivityForResult(preselectedIntents.first(), selectPicture)
            } else {
                // Removed from the list so it is not offered twice through EXTRA_INITIAL_INTENTS.
                val mainIntent = preselectedIntents.removeAt(0)

                val chooserIntent = Intent.createChooser(mainIntent, chooser)
                // Add all other intents
                chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        preselectedIntents.toTypedArray<Parcelable>()
                )

                activity.startActivityForResult(chooserIntent, selectPicture)
            }
        } else {
            // No app matched, so fall back to a generic image chooser.
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            activity.startActivityForResult(
                Intent.createChooser(
                    intent,
                    chooser
                ), selectPicture
            )
        }
    }

    fun startImageCrop(
        activity: Activity,
        picUri: Uri?,
        mode: UCrop.Options.Mode = UCrop.Options.Mode.SELECT,
        description: String? = null
    ) {
        // A null source returns before the lock case is entered; a failed cache file returns after
        // it.
        picUri ?: return

        LockManager.getInstance().onLockCaseEntered()

        val uri = createCacheFile(picUri)
        if (uri == null) {
            LLog.e("can't get uri to temp")
            return
        }

        // Builds the shared UCrop options, with the secure flag following whether the lock is
        // required; non-SELECT modes also keep the source's compression format, allow free-style
        // crop and add the description when non-empty.
        fun setupMode(mode: UCrop.Options.Mode): UCrop.Options {

            val options = UCrop.Options()
            options.setToolbarTitle(activity.getString(R.string.crop_picture_dialog))
            options.setStatusBarColor(activity.resources.getColor(R.color.colorStatusBar))
            options.setToolbarColor(activity.resources.getColor(R.color.colorStatusBar))
            options.setToolbarWidgetColor(activity.resources.getColor(R.color.textColorPrimary))
            options.setCompressionQuality(100)
            options.setFlagSecure(LockManager.getInstance().isLockRequired())
            options.setMode(mode)
            options.setDateInputActivity(
                    CustomCalendarActivity::class.java,
                    "SELECTED_DATE", "SELECTED_DATE"
            )

            when(mode){
                UCrop.Options.Mode.SELECT -> {

                }
                else -> {
                    options.setCompressionFormat(ImageCompressor.getCompressFormat(picUri));
                    options.setFreeStyleCropEnabled(true);
                    if (!description.isNullOrEmpty()) {
                        options.setDescription(description);
                    }
                }
            }

            return options
        }

        val crop = UCrop.of(picUri, uri)

        // SELECT mode forces a square result no larger than 600x600; other modes set no ratio or
        // size here.
        when (mode) {
            UCrop.Options.Mode.SELECT -> {
                crop.withAspectRatio(1F, 1F)
                crop.withMaxResultSize(600, 600)
            }
            else -> {
            }
        }

        crop.withOptions(setupMode(mode))
        crop.start(activity)
    }

    /**
     * Each failed precondition returns silently: an empty path, a missing or zero-length file, a
     * name that cannot be split, an empty temp path, or a source uri that fails sanitizing. No
     * lock case is entered here.
     */
    fun startVideoCrop(activity: Activity, path: String, mode: VideoCrop.Options.Mode) {
        if (path.isEmpty()) return
        val fileGet  = File(path)
        if(!fileGet.exists() || fileGet.length() == 0L){
            return
        }

        val fm = FileMeta()
        if (!FileUtils.splitNameAndExtension(path, fm)) return
        // fm.name keeps the folders of path; the copy goes into the temp folder under its own name
        val filename = "${File(fm.name).name}_${DateUtils.getLogTimestamp()}.${fm.rawExt}"
        // The copy target, for example clip_<timestamp>.mp4 for a source whose name part ends in
        // clip and whose rawExt is mp4.
        val to = App.getDataHub().resolveTempPath(filename)
        if (to.isEmpty()) return
        val from = sanitizeUri(Uri.fromFile(File(path))) ?: return

        val options = VideoCrop.Options(
            from,
            to,
            mode,
            activity.resources.getColor(R.color.colorStatusBar),
            activity.resources.getColor(R.color.colorStatusBar),
            activity.resources.getColor(R.color.textColorPrimary),
        )
        VideoCrop.start(activity, options)
    }

    /**
     * Returns a file uri in the cache dir named after the source with every temp_ removed, plus a
     * timestamp and the source extension, or jpg when there is none. For example, a name of
     * temp_photo with no extension becomes photo_<timestamp>.jpg. A failed createNewFile is only
     * logged and the uri is still returned; an IOException gives null.
     */
    fun createCacheFile(uri: Uri): Uri? {
        try {
            val fileMeta = uri.createDataSource()
            val selectedDir = App.getRootComponent().getCacheDir()
            // Remove pending prefix
            val name = fileMeta.name.replace(Regex("temp_"), "")
            val extension = fileMeta.extension
            val file = File(selectedDir, "${name}_${DateUtils.getLogTimestamp()}.${if (extension.isNullOrEmpty()) "jpg" else extension}")
            FileUtils.ensureParentDirs(file)
            if(!file.exists()){
                if(!file.createNewFile()){
                    LLog.e("Cant create file - %s", file.getAbsolutePath())
                }
            }
            return Uri.fromFile(file)
        } catch (err: IOException) {
            LLog.e(err)
            return null
        }
    }

    /**
     * When editing produced a non-empty file at cropSettings, that file is moved into the temp
     * folder under the last path segment of result.uri and its file uri is returned. If the rename
     * fails, cropSettings is parsed as a uri and returned instead. In every other case result.uri
     * comes back unchanged.
     */
    fun moveCroppedVideo(result: VideoCrop.CropVideoResult): Uri {

        val uri = result.uri
        if (result.isEditing) {
            val fileGet = File(result.cropSettings)
            if (fileGet.length() > 0) {
                val to =
                    File(App.getDataHub().resolveTempPath(uri.getLastPathSegment()))
                if (fileGet.renameTo(to)) {
                    return Uri.fromFile(to)
                }
                return Uri.parse(result.cropSettings)
            }
        }
        return uri
    }

    fun photoProvider(avatar: ImageView, avatarBitmap: Bitmap?): ImageViewer.PhotoViewerProviderAdapter {
        return PhotoProvider(avatar, avatarBitmap)
    }

    class PhotoProvider(mAvatar: ImageView, mAvatarBitmap: Bitmap?) :
            ImageViewer.PhotoViewerProviderAdapter() {

        private val avatarView: ImageView = mAvatar
        private val avatarBitmap: Bitmap? = mAvatarBitmap

        /**
         * Each call gives the avatar's window position, a fresh mutable copy of the bitmap (null
         * when absent or recycled), the view height as radius and the view's horizontal scale.
         */
        override fun getPlaceForPhoto(): ImageViewer.PlaceProviderObject? {
            val location = IntArray(2)
            avatarView.getLocationInWindow(location)
            return ImageViewer.PlaceProviderObject().apply {
                viewX = location[0]
                viewY = location[1]
                parentView = avatarView
                thumb = avatarBitmap?.takeIf { !it.isRecycled }?.
                    let { it.copy(it.config!!, true) };
                radius = avatarView.height;
                scale = avatarView.scaleX;
            }
        }

    }


}
