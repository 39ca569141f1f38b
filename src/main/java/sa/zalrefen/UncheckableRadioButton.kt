/*
 * A radio button that can be unchecked by tapping it again while it is checked.
 */
package sa.zalrefen

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import app.widgets.ColorRadioButton

class UncheckableRadioButton(context: Context, attrs: AttributeSet? = null) : ColorRadioButton(context, attrs) {

    /**
     * When checked, the whole parent RadioGroup is cleared instead of toggling. Outside a
     * RadioGroup a tap on a checked button does nothing.
     */
    override fun toggle() {
        if (isChecked) {
            (parent as? RadioGroup)?.clearCheck()
        } else {
            super.toggle()
        }
    }
}
