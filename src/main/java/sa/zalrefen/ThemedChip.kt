/*
 * A Material Chip that applies its colors in code from the background_chip and text_chip color
 * state lists. It makes itself checkable and clickable and hides the check icon.
 */
package sa.zalrefen

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.silarc.android.R

class ThemedChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Chip(context, attrs, defStyleAttr) {

    init {
        chipBackgroundColor = ContextCompat.getColorStateList(context, R.color.background_chip)
        setTextColor(ContextCompat.getColorStateList(context, R.color.text_chip))
        isCheckable = true
        isClickable = true
        // Without the check icon, the checked state can only be seen through the state-dependent
        // background and text colors.
        isCheckedIconVisible = false
    }
}
