package sa.xn

import android.annotation.SuppressLint
import android.content.Context
import com.t1.android.utils.log.LLog
import sa.k3.h0
import sa.k3.o
import sa.k3.x
import sa.r5.e3
import sa.r5.i1
import sa.r5.i2
import sa.r5.l
import sa.r5.t1
import sa.r5.u1
import sa.s3.l0
import sa.xl.Pair
import sa.zn.ToolItem

@SuppressLint("UnsafeOptInUsageError")
class VideoEditor {

    lateinit var projectData: ProjectData
    lateinit var originalMedia: x
    lateinit var trimmedMedia: x
    lateinit var player: l0
    var transformer: e3? = null
    var initialized: Boolean = false

    fun prepare(exoPlayer: l0, uri: String, listener: h0.d) {
        // Later calls keep the existing projectData, so the uri argument is used only on the first
        // call.
        if (initialized) {
            if (exoPlayer != player) {
                // The replaced player is released only when q(32) holds.
                if (player.q(32)) player.release()
                player = exoPlayer
            }
        } else {
            player = exoPlayer
            projectData = ProjectData(uri = uri)
            initialized = true
        }

        // Both start from the same uri; updateTrimmedMedia then swaps in the trimmed copy when
        // trims exist.
        originalMedia = x.b(projectData.uri)
        trimmedMedia = x.b(projectData.uri)

        updateTrimmedMedia()

        player.apply {
            stop()
            G(trimmedMedia)
            h(collectEffects())
            prepare()
            w(listener)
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
            // Only a repeat of the most recent trim is skipped, which spares a player reload;
            // earlier duplicates are still appended.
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
                val start = mergedRange.first - (projectData.mediaTrims[index - 1].first - projectData.mediaTrims[index].first)
                val end = mergedRange.second - (projectData.mediaTrims[index - 1].second - projectData.mediaTrims[index].second)
                mergedRange = Pair(start, end)
            }
        }
        return mergedRange
    }

    fun export(context: Context, outputPath: String, onError: (String) -> Unit) {
        if (player.q(32)) player.release()
        val effects = collectEffects()
        val composition = sa.r5.z.b(trimmedMedia)
            .l(i1(emptyList(), effects))
            .n(projectData.removeAudio)
            .j()

        val exportListener = ExportErrorListener(onError)

        transformer = e3.c(context)
            .d(ForwardingExtractor.ForwardingFactory())
            .a(exportListener)
            .b()
        transformer?.i0(composition, outputPath)
    }

    fun getDisplayWidth(): Int {
        val format = player.a()
        val rotation = format?.A ?: 0
        // At 90 or 270 degrees the two dimensions swap; with no format the result is 0.
        return if (rotation == 90 || rotation == 270) format?.v ?: 0 else format?.w ?: 0
    }

    fun getDisplayHeight(): Int {
        val format = player.a()
        val rotation = format?.A ?: 0
        return if (rotation == 90 || rotation == 270) format?.w ?: 0 else format?.v ?: 0
    }

    fun toggleRemoveAudio() {
        projectData.removeAudio = !projectData.removeAudio
        applyVolume()
    }

    fun getVolume(): Float {
        // Returns 0f until an export has created a transformer.
        if (transformer == null) return 0f
        val playerGain = i2()
        val volume = transformer?.M(playerGain)
        return when (volume) {
            0 -> {
                1f
            }
            3 -> {
                -1f
            }
            else -> {
                playerGain.a / 100f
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

    fun collectEffects(): List<o> {
        return projectData.videoEffects.mapNotNull { effect ->
            (effect.actionFlow.value as (() -> o?)?)?.invoke()
        }
    }

    /**
     * Re-applies effects only; a trim change needs reloadPlayer because the media itself changes.
     */
    fun refreshPlayer() {
        player.apply {
            stop()
            h(collectEffects())
            prepare()
        }
    }

    fun updateTrimmedMedia() {
        val trimData = getTrimRange()

        trimmedMedia = if (trimData != null) {
            val trimmingConfiguration = x.d.a()
                .k(trimData.first)
                .i(trimData.second)
                .g()
            originalMedia.a().b(trimmingConfiguration).a()
        } else {
            originalMedia
        }
    }

    fun reloadPlayer() {
        updateTrimmedMedia()
        player.apply {
            stop()
            G(trimmedMedia)
            h(collectEffects())
            prepare()
        }
    }

    fun applyVolume() {
        player.apply {
            stop()
            // This volume affects preview only; export reads the same removeAudio flag in the
            // composition.
            e(if (projectData.removeAudio) 0f else 1f)
            prepare()
        }
    }

    fun release2() {
        transformer?.e0()
        transformer?.J()
    }

    class ExportErrorListener(private val onUpdate: (String) -> Unit) : e3.e {
        override fun c(c: l, r: u1, exception: t1) {
            LLog.e("Export failed: $exception")
            onUpdate(exception.localizedMessage)

        }

    }

    companion object


}
