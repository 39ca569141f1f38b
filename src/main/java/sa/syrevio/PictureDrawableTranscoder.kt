/*
 * Glide stage that follows the SVG decoder. It records the parsed document into a Picture and
 * wraps that in a PictureDrawable.
 */
package sa.syrevio

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/**
 * Renders a parsed SVG into a PictureDrawable.
 */
class PictureDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        // The options are not consulted, so the picture is drawn at the size AndroidSVG chooses by
        // default.
        val picture = toTranscode.get().renderToPicture()
        return SimpleResource(PictureDrawable(picture))
    }
}
