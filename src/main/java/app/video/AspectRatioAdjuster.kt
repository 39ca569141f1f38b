package app.video

import android.graphics.Matrix
import android.view.TextureView
import android.view.View

/**
 * Keeps a video texture's picture at its own proportions inside the view: the frame of the given
 * size is scaled to fit the view and centred, leaving bars where the ratios differ.
 */
object AspectRatioAdjuster {

    @JvmStatic
    fun adjustAspectRatio(view: View?, frameWidth: Int, frameHeight: Int) {
        val textureView = view as? TextureView ?: return
        val viewWidth = textureView.width
        val viewHeight = textureView.height
        if (viewWidth == 0 || viewHeight == 0 || frameWidth <= 0 || frameHeight <= 0) return
        val frameRatio = frameHeight.toFloat() / frameWidth
        val newWidth: Int
        val newHeight: Int
        if (viewHeight > (viewWidth * frameRatio).toInt()) {
            // Limited by the width: bars above and below.
            newWidth = viewWidth
            newHeight = (viewWidth * frameRatio).toInt()
        } else {
            // Limited by the height: bars left and right.
            newWidth = (viewHeight / frameRatio).toInt()
            newHeight = viewHeight
        }
        val matrix = Matrix()
        textureView.getTransform(matrix)
        matrix.setScale(newWidth.toFloat() / viewWidth, newHeight.toFloat() / viewHeight)
        matrix.postTranslate((viewWidth - newWidth) / 2f, (viewHeight - newHeight) / 2f)
        textureView.setTransform(matrix)
    }
}
