/*
 * A full-width vertical container that inflates a static layout once, at construction, and shows
 * it. It has no binding method, so its content never changes after creation.
 */
package sa.ixvatra

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.silarc.android.R
import androidx.core.view.ViewCompat

class UnsupportedTagsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    init {
        id = ViewCompat.generateViewId()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        addView(
            LayoutInflater.from(context).inflate(
                R.layout.view_unsupported_tags, this, false
            )
        )
    }
}
