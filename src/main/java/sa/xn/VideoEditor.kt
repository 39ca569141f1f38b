/*
 * Keeps one editing project for a video, shows it on an ExoPlayer preview and exports it with
 * Media3 Transformer. prepare must run first, because it sets the lateinit player and project that
 * every other method reads. Each edit to the shared ProjectData resets the player in one of three
 * ways: refreshPlayer reapplies effects, reloadPlayer also rebuilds the clipped media from the
 * folded trims, and applyVolume changes only the volume. export builds an EditedMediaItem from the
 * same trimmed media and effects, keeps the removeAudio choice, and reports failures through
 * ExportErrorListener.
 */
package sa.xn

import android.annotation.SuppressLint
import android.content.Context
import com.t1.android.utils.log.LLog
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import sa.zn.ToolItem

@SuppressLint("UnsafeOptInUsageError")
class VideoEditor {

    /**
     * Reading any lateinit field before the first prepare call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var projectData: ProjectData
    lateinit var originalMedia: MediaItem
    lateinit var trimmedMedia: MediaItem
    lateinit var player: ExoPlayer
    var transformer: Transformer? = null
    /**
     * Set once, by the first prepare call, so that later calls keep the existing project.
     */
    var initialized: Boolean = false

    fun prepare(exoPlayer: ExoPlayer, uri: String, listener: Player.Listener) {
        // On a repeat call the stored project and its edits are kept, and the uri argument is not
        // used.
        if (initialized) {
            if (exoPlayer != player) {
                // The replaced player is released only when COMMAND_RELEASE (32) is available.
                if (player.isCommandAvailable(32)) player.release()
                player = exoPlayer
            }
        } else {
            player = exoPlayer
            projectData = ProjectData(uri = uri)
            initialized = true
        }

        // Both items are rebuilt from the project's own uri, and updateTrimmedMedia then swaps
        // trimmedMedia for a clipped copy when trims exist.
        originalMedia = MediaItem.fromUri(projectData.uri)
        trimmedMedia = MediaItem.fromUri(projectData.uri)

        updateTrimmedMedia()

        player.apply {
            stop()
            setMediaItem(trimmedMedia)
            setVideoEffects(collectEffects())
            prepare()
            addListener(listener)
        }
    }

    fun addEffect(effect: ToolItem) {
        projectData.videoEffects.add(effect)
        refreshPlayer()
    }

    fun removeEffect(effect: ToolItem) {
        projectData.videoEffects.remove(effect)
        refreshPlayer()
    }

    fun addTrim(trim: Pair<Long, Long>) {
        if (!projectData.mediaTrims.isEmpty()) {
            // Only a repeat of the most recent trim is ignored; the same pair is still added if
            // another trim came between.
            if (trim == projectData.mediaTrims.last()) return
        }
        projectData.mediaTrims.add(trim)
        reloadPlayer()
    }

    fun clearTrims() {
        projectData.mediaTrims.clear()
        reloadPlayer()
    }

    // Folds all recorded trims into a single range on the original media.
    fun getTrimRange(): Pair<Long, Long>? {
        if (projectData.mediaTrims.isEmpty()) return null
        var mergedRange = projectData.mediaTrims[0]
        if (projectData.mediaTrims.size > 1) {
            (1 until projectData.mediaTrims.size).forEach { index ->
                // Each later trim is measured on the preview the trims before it made, which starts
                // at mergedRange.first on the original media.
                val start = mergedRange.first + projectData.mediaTrims[index].first
                val end = mergedRange.first + projectData.mediaTrims[index].second
                mergedRange = Pair(start, end)
            }
        }
        return mergedRange
    }

    fun export(context: Context, outputPath: String, onError: (String) -> Unit) {
        // The preview player is released before export starts.
        if (player.isCommandAvailable(32)) player.release()
        val effects = collectEffects()
        val composition = EditedMediaItem.Builder(trimmedMedia)
            .setEffects(Effects(emptyList(), effects))
            .setRemoveAudio(projectData.removeAudio)
            .build()

        val exportListener = ExportErrorListener(onError)

        transformer = Transformer.Builder(context)
            .setMuxerFactory(ForwardingExtractor.ForwardingFactory())
            .addListener(exportListener)
            .build()
        transformer?.start(composition, outputPath)
    }

    fun getDisplayWidth(): Int {
        val format = player.videoFormat
        val rotation = format?.rotationDegrees ?: 0
        // With rotation 90 or 270 the sides swap, so a 1920x1080 frame reports width 1080; with no
        // video format the result is 0.
        return if (rotation == 90 || rotation == 270) format?.height ?: 0 else format?.width ?: 0
    }

    fun getDisplayHeight(): Int {
        val format = player.videoFormat
        val rotation = format?.rotationDegrees ?: 0
        return if (rotation == 90 || rotation == 270) format?.width ?: 0 else format?.height ?: 0
    }

    fun toggleRemoveAudio() {
        projectData.removeAudio = !projectData.removeAudio
        applyVolume()
    }

    fun getVolume(): Float {
        // Reads the export's progress state: state 0 gives 1, state 3 gives -1, and any other
        // state gives the percentage over 100, so 50 gives 0.5.
        if (transformer == null) return 0f
        val playerGain = ProgressHolder()
        val volume = transformer?.getProgress(playerGain)
        return when (volume) {
            0 -> {
                1f
            }
            3 -> {
                -1f
            }
            else -> {
                playerGain.progress / 100f
            }
        }
    }

    fun hasEffect(customEffect: ToolItem): Boolean {
        return projectData.videoEffects.contains(customEffect)
    }

    fun toggleEffect(effect: ToolItem) {
        if (projectData.videoEffects.contains(effect)) {
            projectData.videoEffects.remove(effect)
        }else {
            projectData.videoEffects.add(effect)
        }
        refreshPlayer()
    }

    fun collectEffects(): List<Effect> {
        // Each effect's actionFlow value is treated as a nullable factory; a null factory or a
        // null result is skipped.
        return projectData.videoEffects.mapNotNull { effect ->
            (effect.actionFlow.value as (() -> Effect?)?)?.invoke()
        }
    }

    /**
     * Keeps the current media item and only reapplies the effect list.
     */
    fun refreshPlayer() {
        player.apply {
            stop()
            setVideoEffects(collectEffects())
            prepare()
        }
    }

    fun updateTrimmedMedia() {
        val trimData = getTrimRange()

        // No trims means the unclipped original is used.
        trimmedMedia = if (trimData != null) {
            val trimmingConfiguration = MediaItem.ClippingConfiguration.Builder()
                .setStartPositionMs(trimData.first)
                .setEndPositionMs(trimData.second)
                .build()
            originalMedia.buildUpon().setClippingConfiguration(trimmingConfiguration).build()
        } else {
            originalMedia
        }
    }

    /**
     * Recomputes the clipping first, so the player gets the merged trim range.
     */
    fun reloadPlayer() {
        updateTrimmedMedia()
        player.apply {
            stop()
            setMediaItem(trimmedMedia)
            setVideoEffects(collectEffects())
            prepare()
        }
    }

    fun applyVolume() {
        player.apply {
            stop()
            // The preview is only muted; the audio track is dropped at export through
            // setRemoveAudio.
            volume = if (projectData.removeAudio) 0f else 1f
            prepare()
        }
    }

    /**
     * Stops a running export and removes its listeners, and leaves the player untouched.
     */
    fun release2() {
        transformer?.cancel()
        transformer?.removeAllListeners()
    }

    class ExportErrorListener(private val onUpdate: (String) -> Unit) : Transformer.Listener {
        override fun onError(c: Composition, r: ExportResult, exception: ExportException) {
            LLog.e("Export failed: $exception")
            // Logs the failure, then passes its localized message to the callback given to export.
            onUpdate(exception.localizedMessage)

        }

    }

    companion object


}
