/*
 * Colours a message row's selector and divider to show whether smp reports the message as
 * selected, resetting them to transparent otherwise.
 */
package sa.melvofen

import android.view.View
import android.view.ViewGroup
import com.silarc.android.R
import sa.lanbetec.MessageItem
import sa.belvitro.MessageSelection
import androidx.core.content.ContextCompat

class SelectionHighlighter(private val smp: MessageSelection) : Decorator {

    override fun decorate(root: ViewGroup, message: MessageItem, adapterPosition: Int) {
        val dividerView = root.findViewById<View>(DividerDecorator.getDividerId())
        val selectorView = root.findViewById<View>(R.id.selector)
        val isSelected = smp.isSelected(message, true)

        val selectedColor = ContextCompat.getColor(root.context, R.color.colorMessageSelection)
        val backgroundTransparent = ContextCompat.getColor(root.context, android.R.color.transparent)

        // When the message is selected, the divider is coloured only if the message can be
        // selected and otherwise keeps its current colour; when not selected, both views become
        // transparent.
        if (isSelected) {
            selectorView.setBackgroundColor(selectedColor)
            if (message.canBeSelected()) {
                dividerView.setBackgroundColor(selectedColor)
            }
        } else {
            selectorView.setBackgroundColor(backgroundTransparent)
            dividerView.setBackgroundColor(backgroundTransparent)
        }
    }
}
