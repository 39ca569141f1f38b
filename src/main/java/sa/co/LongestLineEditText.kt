/*
 * After the normal measure, the edit text replaces its size with one fitted to its text. The width
 * comes from the longest line plus horizontal padding, and the height is one font line per
 * laid-out line plus vertical padding.
 */
package sa.co

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

class LongestLineEditText(context: Context) : AppCompatEditText(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val text = text
        // Empty text keeps the size that super.onMeasure chose.
        if (text == null || text.isEmpty()) {
            return
        }
        val lines = text.toString().split("\n")
        var longestLine = ""
        for (line in lines) {
            // Compares character counts, so a shorter line that is wider in pixels is not picked.
            if (line.length > longestLine.length) {
                longestLine = line
            }
        }
        val width =
            paint.measureText(longestLine).toInt() + paddingLeft + paddingRight
        val metrics = paint.fontMetricsInt
        val height = (metrics.descent - metrics.ascent) * lineCount + (paddingTop + paddingBottom)

        setMeasuredDimension(width, height)
    }
}
