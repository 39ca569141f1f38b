/*
 * Connects the screen to TextEditorPresenter, which holds the text, caret, reply flag and which
 * formats are switched on. getEditorModel supplies the model from the launching intent, or an
 * empty one when it is missing. setReply, setEditorText and setPosition are how the reply flag,
 * text and caret reach the screen. Format buttons write their on/off state into the presenter, and
 * refreshFormatButtons redraws every button from it. Done copies the edited text and caret back
 * into the presenter, calls submit, and returns getModel() as the result.
 */
package com.t1.android.view.activity.texteditor

import android.content.Intent
import android.os.Bundle
import android.text.SpannedString
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.app.core.generated.Format
import com.silarc.android.R
import com.t1.android.model.TextEditorModel
import app.activity.BaseActivity
import app.text.setBold
import app.text.setItalic
import app.text.setMonospace
import app.text.setStrikethrough
import app.text.setUnderline
import sa.lorrarix.TextEditorPresenter
import sa.lorrarix.TextEditorView

/**
 * Full-screen editor for a long formatted message. Opened by Navigator.startTextEditor with a
 * TextEditorModel in "message_text_editor_model" (request 10051): the chat, the cursor position,
 * and whether the text is a reply, is to be sent on done, or is a delayed message's text. The text
 * is kept in the chat draft (or, for a delayed message, in the model) by the presenter; done
 * returns the updated model.
 */
class TextEditorActivity : BaseActivity<TextEditorPresenter>(), TextEditorView {

    override fun getLayoutId(): Int = R.layout.activity_text_editor

    private val editText: EditText by lazy { findViewById(R.id.etTextEditor) }
    private val replyView: View by lazy { findViewById(R.id.tvTextEditorReply) }

    /**
     * Built lazily, on first use after the layout is set, so findViewById finds the buttons;
     * onRestoreState attaches the click listeners, and refreshFormatButtons walks the map in the
     * order listed.
     */
    private val formatButtons by lazy {
        mapOf(
            Format.Bold to findViewById<TextView>(R.id.ivFormatBold),
            Format.Italic to findViewById<TextView>(R.id.ivFormatItalic),
            Format.Underline to findViewById<TextView>(R.id.ivFormatUnderline),
            Format.Strikethrough to findViewById<TextView>(R.id.ivFormatStrikethrough),
            Format.Monospace to findViewById<TextView>(R.id.ivFormatMonospace)
        )
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        formatButtons.forEach { (format, button) ->
            button.setOnClickListener { toggleFormat(format) }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        requirePresenter().onReplyRequested()
        // The buttons start from the presenter's format state rather than the layout's default
        // look.
        refreshFormatButtons()
    }

    /**
     * Switches the format on or off for the selected range; with no selection only the button
     * state changes.
     */
    private fun toggleFormat(format: Format) {
        val presenter = requirePresenter()
        // The new state is stored before any span changes, so refreshFormatButtons shows it even
        // when no text is selected.
        val selected = !presenter.isFormatSelected(format)
        presenter.setFormatSelected(format, selected)
        // The two selection ends can come in either order, for example start 8 and end 3 after a
        // backward drag, which gives the range 3..8; negative ends are raised to 0.
        val start = minOf(editText.selectionStart, editText.selectionEnd).coerceAtLeast(0)
        val end = maxOf(editText.selectionStart, editText.selectionEnd).coerceAtLeast(0)
        // With only a caret (start equals end), the text is left as it is.
        if (start != end) {
            val text = editText.text
            when (format) {
                Format.Bold -> text.setBold(selected, start, end)
                Format.Italic -> text.setItalic(selected, start, end)
                Format.Underline -> text.setUnderline(selected, start, end)
                Format.Strikethrough -> text.setStrikethrough(selected, start, end)
                Format.Monospace -> text.setMonospace(selected, start, end)
                else -> Unit
            }
        }
        refreshFormatButtons()
    }

    private fun refreshFormatButtons() {
        val presenter = requirePresenter()
        formatButtons.forEach { (format, button) ->
            button.isActivated = presenter.isFormatSelected(format)
            // Inactive buttons are drawn at half opacity; isActivated also drives any state-based
            // drawable.
            button.alpha = if (button.isActivated) 1f else 0.5f
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done, menu)
        // The shared menu also holds the folder choices of the chooser screens.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = item.itemId == R.id.action_done
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow acts like back, which finishes without setting a result.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.action_done -> {
                finishEditing()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun finishEditing() {
        val presenter = requirePresenter()
        // Text and caret go to the presenter before submit, so submit and getModel see the edited
        // values; null text becomes an empty string.
        presenter.setText3(getEditorText() ?: SpannedString(""))
        presenter.setPosition2(editText.selectionEnd.coerceAtLeast(0))
        presenter.submit()
        // The result uses the same key as the incoming model.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_MODEL, presenter.getModel()))
        finish()
    }

    /**
     * Copies the text and its spans into an immutable SpannedString, so later typing does not
     * change what the presenter holds.
     */
    override fun getEditorText(): SpannedString? = editText.text?.let { SpannedString(it) }

    override fun getEditorModel(): TextEditorModel =
        getIntentExtra<TextEditorModel>(EXTRA_MODEL) ?: TextEditorModel()

    override fun setReply(isReply: Boolean) {
        replyView.isVisible = isReply
    }

    override fun setEditorText(editorText: SpannedString?) {
        editText.setText(editorText ?: "")
    }

    override fun setPosition(position: Int) {
        // Clamps the position into the text, for example 50 on a 20-character text becomes 20 and
        // -3 becomes 0, because setSelection rejects positions outside the text.
        editText.setSelection(position.coerceIn(0, editText.text.length))
    }

    companion object {
        const val EXTRA_MODEL = "message_text_editor_model"
    }
}
