/*
 * Applies a fixed list of decorators to a row, in order, on each bind.
 */
package sa.melvofen

import android.view.ViewGroup

import sa.lanbetec.MessageItem
import sa.belvitro.MessageSelection

class DecoratorChain(selectionManager: MessageSelection) : Decorator {

    /**
     * Order matters: the date line is added before the divider positions itself below it, and the
     * message decorations come after.
     */
    private val decorators : Array<Decorator> = arrayOf(DateLineDecorator(), DividerDecorator(), SelectionHighlighter(selectionManager),
            MessageDecorator(), MessagePaddingBinder())

    override fun decorate(root: ViewGroup, message: MessageItem, adapterPosition: Int) {
        decorators.forEach { decorator -> decorator.decorate(root, message, adapterPosition) }
    }
}
