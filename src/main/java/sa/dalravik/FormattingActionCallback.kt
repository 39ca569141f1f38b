/*
 * Gives an EditText a text-selection action mode with formatting items: bold, italic,
 * strikethrough, underline, highlight, clear, and monospace where the build supports it.
 * onCreateActionMode builds the menu through the Menu extensions, passing companion lambdas that
 * style each title as a preview of its own effect. A tapped item is matched in onActionItemClicked
 * by its title, its span helper is applied to the current selection, and onSpan then lets the
 * owner react to the changed text.
 */
package sa.dalravik

import android.graphics.Color
import android.text.Editable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import com.silarc.android.R.string
import app.text.applyBackground
import app.text.applyBold
import app.text.applyForegroundColor
import app.text.applyItalic
import app.text.applyMonospace
import app.text.applyStrikethrough
import app.text.applyUnderline
import app.text.removeSpans
import app.text.toColorRgba
import sa.beldelix.BuildVersion
import sa.miratra.getAppString

/**
 * onSpan runs only after a recognised item has changed the text.
 */
internal class FormattingActionCallback(
    private val view: EditText,
    private val onSpan: () -> Unit
) : ActionMode.Callback2() {
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        val editable = item ?: return false
        val charSequence = view.editableText
        // Bounds are read at click time, so an empty selection gives an equal start and end.
        val start: Int = view.selectionStart
        val end: Int = view.selectionEnd
        // Every item is added with the same group, id and order, so the title text, stripped of
        // its preview spans by toString, is the only way to tell items apart; these checks must
        // use the same string resources as onCreateActionMode.
        if (editable.title.toString() == getAppString(string.formatting_action_bold)) {
            charSequence.applyBold(start, end)
        } else if (editable.title.toString() == getAppString(string.formatting_action_italic)) {
            charSequence.applyItalic(start, end)
        } else if (editable.title.toString() == getAppString(string.formatting_action_strikethrough)) {
            charSequence.applyStrikethrough(start, end)
        } else if (editable.title.toString() == getAppString(string.formatting_action_underline)) {
            charSequence.applyUnderline(start, end)
        } else if (editable.title.toString() == getAppString(string.formatting_action_highlighted)) {
            // Highlight is two spans, white text on a blue background, matching HighlightAction's
            // preview.
            charSequence.applyForegroundColor(
                start,
                end,
                toColorRgba(Color.valueOf(Color.WHITE))
            )
            charSequence.applyBackground(
                start,
                end,
                toColorRgba(Color.valueOf(Color.BLUE))
            )
        } else if (editable.title.toString() == getAppString(string.formatting_action_monospace)) {
            charSequence.applyMonospace(start, end)
        } else if (editable.title.toString() == getAppString(string.formatting_action_clear)) {
            charSequence.removeSpans(start, end)
        } else {
            // Unrecognised items return false, so they count as unhandled and onSpan is skipped.
            return false
        }
        onSpan()
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        menu?.addMenuItem(string.formatting_action_bold, BoldAction)
        menu?.addMenuItem(string.formatting_action_italic, ItalicAction)
        menu?.addMenuItem(string.formatting_action_strikethrough, StrikethroughAction)
        menu?.addMenuItem(string.formatting_action_underline, UnderlineAction)
        menu?.addMenuItem(string.formatting_action_highlighted, HighlightAction)
        // Monospace is offered only when BuildVersion reports support for it.
        if (BuildVersion.isMonospaceSupported() && menu != null) {
            menu.addMenuItem(string.formatting_action_monospace, MonospaceAction)
        }
        // Clear gets no preview edit, so its title stays plain text.
        menu?.addFormattedItem(string.formatting_action_clear)
        // Returning true lets the action mode start with this menu.
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    /**
     * Each lambda receives the title builder and its full range, for example 0 to 4 for a
     * four-character title.
     */
    companion object {
        private val BoldAction = { editable: Editable, start: Int, end: Int ->
            editable.applyBold(start, end)
        }
        private val ItalicAction = { editable: Editable, start: Int, end: Int ->
            editable.applyItalic(start, end)
        }
        private val StrikethroughAction = { editable: Editable, start: Int, end: Int ->
            editable.applyStrikethrough(start, end)
        }
        private val UnderlineAction = { editable: Editable, start: Int, end: Int ->
            editable.applyUnderline(start, end)
        }
        private val HighlightAction = { editable: Editable, start: Int, end: Int ->
            editable.applyForegroundColor(
                start,
                end,
                toColorRgba(Color.valueOf(Color.WHITE))
            )
            editable.applyBackground(
                start,
                end,
                toColorRgba(Color.valueOf(Color.BLUE))
            )
        }
        private val MonospaceAction = { editable: Editable, start: Int, end: Int ->
            editable.applyMonospace(start, end)
        }
    }
}
