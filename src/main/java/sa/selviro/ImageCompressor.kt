/*
 * Writes decoded images back to files and styles small status views. The compress paths follow one
 * order: open or copy the source, decode it with BitmapFactory, rotate it by the EXIF orientation
 * found at the destination path, optionally scale it down, then encode it with Bitmap.compress in
 * writeBitmapToFile. compressWebpToPng reaches that chain through compressUri and compressStream,
 * while compressUriToFile and saveVideoThumbnail call writeBitmapToFile directly. Exceptions
 * caught along the way are logged through LLog and turned into false or null.
 */
package sa.selviro

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.exifinterface.media.ExifInterface
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import sa.xd.FileUtils
import sa.lanbetec.MessageItem

object ImageCompressor {

    @JvmStatic
    fun setMessageStatusIcon(message: MessageItem, imageView: ImageView) {

        // Branches are checked in order, so a message that is both read and sent shows the read
        // icon. A message with none of the three flags set shows the sending icon.
        when {
            message.isRead -> {
                imageView.setImageResource(R.drawable.ic_status_message_read)
                imageView.setContentDescription("isRead")
            }
            message.isDecrypted -> {
                imageView.setImageResource(R.drawable.ic_status_message_delivered)
                imageView.setContentDescription("isDelivered")
            }
            message.isSent -> {
                imageView.setImageResource(R.drawable.ic_status_message_sent)
                imageView.setContentDescription("isSent")
            }
            else -> {
                imageView.setImageResource(R.drawable.ic_status_message_sending)
                imageView.setContentDescription("isSending")
            }

        }

    }

    /**
     * Returns the name of the written file, or null when the copy or the compression fails. A WebP
     * source is copied to dst with each ".webp" replaced by ".png", so "img/a.webp" becomes
     * "img/a.png", and is re-encoded there as PNG. Other sources are copied to dst and re-encoded
     * in the format their MIME type picks. Both branches scale the image to fit 350 by 350 pixels.
     */
    fun compressWebpToPng(original: Uri?, src: String, dst: String): String? {
        if (FileUtils.hasMimeType(original, "image/webp")) {
            val imageinPng = dst.replace(".webp", ".png")
            if (FileUtils.copyFilePath(src, imageinPng)) {
                try {
                    val newImageUri = FileUtils.getUriForFile(imageinPng)
                    // The copy is both source and target: its URI is fully decoded before
                    // writeBitmapToFile deletes and rewrites the same path. The quality of 60 has
                    // no effect on lossless PNG output.
                    if (compressUri(
                            newImageUri,
                            imageinPng,
                            Bitmap.CompressFormat.PNG,
                            60,
                            true,
                            maxWidthPx = 350,
                            maxHeightPx = 350
                        )
                    ) {
                        return FileUtils.getFileNameFromPath(imageinPng)
                    }
                } finally {
                    // Runs whether or not compression succeeded, so the path at dst is removed on
                    // this branch unless it is the PNG path itself.
                    if (imageinPng != dst) FileUtils.deletePath(dst)
                }
            }
        } else {
            if (FileUtils.copyFilePath(src, dst)) {
                val newImageUri = FileUtils.getUriForFile(src)!!
                if (compressUriByMime(
                        newImageUri,
                        dst,
                        60,
                        true,
                        maxWidthPx = 350,
                        maxHeightPx = 350
                    )
                ) {
                    return FileUtils.getFileNameFromPath(dst)
                }
            }
        }
        return null
    }

    /**
     * Writes PNG when the target path looks like PNG, otherwise JPEG. With isZip the image goes
     * through the resize path at quality 85, but the limits equal its own size, so the scale is
     * 1.0 and the dimensions stay the same. Without isZip the quality is 100 and no scaling
     * happens.
     */
    fun compressUriToFile(uri: Uri?, to: String, isZip: Boolean): Boolean {
        val stream = FileUtils.openUriStream(uri) ?: return false
        var bitmap: Bitmap? = null
        var rotated: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(stream)
            // This runs before the delete below, so the EXIF data comes from whatever file already
            // sits at the target path.
            rotated = rotateBitmap(to, bitmap)
            if (rotated == null) return false

            FileUtils.deletePath(to)
            writeBitmapToFile(
                bitmap = rotated,
                to = to,
                format = if (isPngFile(to)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                quality = if (isZip) 85 else 100,
                resize = isZip,
                maxWidthPx = rotated.width,
                maxHeightPx = rotated.height
            )
            return true
        } catch (e: Exception) {
            LLog.e(e)
        } finally {
            try {
                stream.close()
                bitmap?.recycle()
                rotated?.recycle()
            } catch (e: IOException) {
                LLog.e(e)
            }
        }
        return false
    }

    /**
     * ThumbnailUtils can return null for a video it cannot read. writeBitmapToFile then returns
     * false without touching the target path.
     */
    fun saveVideoThumbnail(path: String, to: String): Boolean {
        return writeBitmapToFile(
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND),
            to = to,
            format = Bitmap.CompressFormat.JPEG,
            quality = 85
        )
    }

    fun readExifRotation(source: String): Int {
        try {
            val exifInterface = ExifInterface(source)
            // Flipped orientations and a missing tag both fall to 0. ORIENTATION_ROTATE_270 maps
            // to -90, which Matrix.setRotate treats the same as a 270 degree turn. Any failure
            // reading the file also gives 0, so the bitmap stays unrotated.
            return when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> -90
                else -> 0
            }
        } catch (e: Exception) {
            LLog.e(e)
        }
        return 0
    }

    // -------------------------------------------------------------------------
    // Bitmap rotation, compression and writing
    // -------------------------------------------------------------------------

    fun isPngFile(to: String?): Boolean {
        // A path with no extension falls back to its MIME type. Either string counts as PNG if it
        // contains "png" in any letter case, so "PNG" and "image/png" both give true.
        val ext = FileUtils.getFileExtension(to ?: "")
        val mime = if (ext.isNullOrEmpty()) FileUtils.getMimeTypeFromPath(to) else ext
        return !mime.isNullOrEmpty() && mime.lowercase(Locale.getDefault()).contains("png")
    }

    fun getCompressFormat(image: Uri): Bitmap.CompressFormat {
        val mime = FileUtils.getMimeType(image) ?: ""
        return when {
            FileUtils.mimeContains("image/png", mime)  -> Bitmap.CompressFormat.PNG
            FileUtils.mimeContains("image/webp", mime) -> Bitmap.CompressFormat.WEBP
            else                                       -> Bitmap.CompressFormat.JPEG
        }
    }

    private fun rotateBitmap(path: String, bitmap: Bitmap): Bitmap? {
        return try {
            val degrees = readExifRotation(path)
            // With no rotation, the same bitmap object is returned. Otherwise a filtered, rotated
            // copy is returned and the source is left for the caller to recycle. If rotation
            // throws, the unrotated bitmap is returned.
            if (degrees == 0) bitmap
            else Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                Matrix().apply { setRotate(degrees.toFloat()) },
                true
            )
        } catch (e: Exception) {
            LLog.e(e)
            bitmap
        }
    }

    /**
     * Picks the compression format from the MIME type of [uri] and compresses it to [to].
     *
     * @param uri         source image URI
     * @param to          destination file path
     * @param quality     compression quality
     * @param maxWidthPx  width limit used when [zip] is set
     * @param maxHeightPx height limit used when [zip] is set
     * @return `true` on success, `false` on any I/O or decode error
     */
    private fun compressUriByMime(
        uri: Uri,
        to: String,
        quality: Int,
        zip: Boolean,
        maxWidthPx: Int,
        maxHeightPx: Int
    ): Boolean {

        val mime = FileUtils.getMimeType(uri) ?: ""

        // Any MIME type without png or webp, including an empty one, is written as JPEG.
        return when {
            FileUtils.mimeContains("image/png", mime)  -> compressUri(uri, to, Bitmap.CompressFormat.PNG, quality, zip, maxWidthPx, maxHeightPx)
            FileUtils.mimeContains("image/webp", mime) -> compressUri(uri, to, Bitmap.CompressFormat.WEBP, quality,zip, maxWidthPx, maxHeightPx)
            else                                       -> compressUri(uri, to, Bitmap.CompressFormat.JPEG, quality,zip, maxWidthPx, maxHeightPx)

            }
    }

    private fun writeBitmapToFile(
        bitmap: Bitmap?,
        to: String,
        format: Bitmap.CompressFormat,
        quality: Int,
        resize: Boolean = false,
        maxWidthPx: Int = 1080,
        maxHeightPx: Int = 1080
    ): Boolean {
        if (bitmap == null) return false
        FileUtils.ensureParentDirs(File(to))
        // Any existing file is removed first, so a failed encode leaves nothing at the target
        // path.
        FileUtils.deletePath(to)

        var compressed: Bitmap = bitmap

        var out: OutputStream? = null
        try {

            if (resize) {
                // Fit into the limits; 0.9 is used when the fit is not a downscale
                val (cw, ch) = bitmap.width to bitmap.height

                // The scale is the smaller of the two ratios. A 1400 by 700 bitmap with 350 by 350
                // limits gives 0.25 and 0.5, so 0.25 applies and the result is 350 by 175. A 200
                // by 100 bitmap gives 1.75, which is above 1, so 0.9 applies instead and the
                // result is 180 by 90.
                var scale = maxWidthPx / cw.toFloat()
                val heightScale = maxHeightPx / ch.toFloat()

                if(scale > heightScale) {
                    scale = heightScale
                }
                val scaleX = if (scale <= 1f && scale > 0f) scale else 0.9f
                val scaleY = if (scale <= 1f && scale > 0f) scale else 0.9f

                compressed =
                    Bitmap.createBitmap(
                        bitmap,
                        0, 0, bitmap.width, bitmap.height,
                        Matrix().apply { postScale(scaleX, scaleY) }, true
                    )
            }

            out = FileOutputStream(to)
            // Returns the encoder's own result. An exception while scaling, opening the file or
            // encoding is logged and ends as false.
            return compressed.compress(format, quality, out)
        } catch (e: Exception) {
            LLog.e(e)
        } finally {
            try {
                out?.close()
                // When resize is off, compressed is the caller's own bitmap, so it is recycled
                // here and must not be used after this call.
                compressed.recycle()
            } catch (e: IOException) {
                LLog.e(e)
            }
        }
        return false

    }

    private fun compressUri(
        uri: Uri?,
        to: String,
        format: Bitmap.CompressFormat,
        quality: Int,
        resize: Boolean,
        maxWidthPx: Int,
        maxHeightPx: Int
    
    ): Boolean {
            
        // If the URI cannot be opened, the method returns false without calling compressStream.
        return compressStream(FileUtils.openUriStream(uri) ?: return false, to, format, quality, resize, maxWidthPx, maxHeightPx)
    }

    private fun compressStream(
        inputStream: InputStream?,
        to: String,
        format: Bitmap.CompressFormat,
        quality: Int,
        resize: Boolean,
        maxWidthPx: Int,
        maxHeightPx: Int
    
    ): Boolean {
        return try {
            val bmp = BitmapFactory.decodeStream(inputStream)
            // rotateBitmap runs while the arguments are built, before writeBitmapToFile deletes
            // the target path, so the EXIF data is read from the file that is about to be
            // replaced. The stream is closed in the finally block whether or not this succeeds.
            writeBitmapToFile(rotateBitmap(to, bmp), to, format, quality, resize, maxWidthPx,  maxHeightPx, )
        } catch (e: Exception) {
            LLog.e(e)
            false
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                LLog.e(e)
            }
        }
    }

    
    fun tint(context: Context, drawable: Drawable, @ColorRes colorResId: Int) {
        // mutate gives this drawable its own state, so the color filter and alpha do not spread to
        // other drawables loaded from the same resource. Alpha is then set to fully opaque.
        drawable.mutate()
        drawable.setColorFilter(context.resources.getColor(colorResId), PorterDuff.Mode.SRC_ATOP)
        drawable.alpha = 255
    }
}
