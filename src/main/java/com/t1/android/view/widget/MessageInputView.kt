/*
 * Runs the chat composer: typing, formatting, sending, scheduling, hold-to-record voice notes and
 * a closable quote bar. Every user action reaches the screen through one ActionsListener, and
 * until one is set the actions are dropped. refresh() decides which of send, voice and attach
 * show, from the text and the InputMode. It runs after each edit, mode change, setText and clear.
 * Recording state lives in one AudioRecorder, and this view is its RecorderListener for loudness
 * and elapsed-time updates.
 */
package com.t1.android.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.silarc.android.R
import sa.dalravik.AudioRecorder
import sa.dalravik.FormattingActionCallback

/**
 * The chat input row: text field with formatting, attach, emoji, send and hold-to-record voice
 * buttons, and the quote (reply or edit) bar above it.
 */
class MessageInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), AudioRecorder.RecorderListener {

    /**
     * Read by refresh() for button visibility and by the send long-press to refuse scheduling an
     * edit.
     */
    enum class InputMode {
        /** Normal chat input: voice button while the text is empty. */
        TEXT,
        /** Under the attach panel: caption for the picked items, send always shown. */
        MEDIA,
        /** Editing a sent message: send applies the edit, no voice or attach. */
        EDIT
    }

    /**
     * The callbacks pass the text as a SpannedString, so formatting spans travel with it.
     */
    interface ActionsListener {
        fun onSendClicked(text: SpannedString)

        /** Long press on send: the text is to be scheduled. */
        fun onScheduleClicked(text: SpannedString)

        fun onAttachClicked()

        fun onEmojiClicked()

        fun onTyping()

        fun onVoiceRecorded(filePath: String)

        fun onQuoteClosed()
    }

    private var listener: ActionsListener? = null
    private var inputMode = InputMode.TEXT
    /**
     * One recorder per input row. startRecording hands it this view as the listener.
     */
    private val recorder = AudioRecorder()

    val editText: EditText
    private val attachButton: ImageView
    private val emojiButton: ImageView
    private val sendButton: ImageView
    private val voiceButton: ImageView
    private val recordTime: TextView
    private val quoteBar: View
    private val quoteName: TextView
    private val quoteText: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_message_input, this, true)
        editText = findViewById(R.id.etMessage)
        attachButton = findViewById(R.id.ivAttach)
        emojiButton = findViewById(R.id.ivEmoji)
        sendButton = findViewById(R.id.ivSend)
        voiceButton = findViewById(R.id.ivVoice)
        recordTime = findViewById(R.id.tvRecordTime)
        quoteBar = findViewById(R.id.vQuote)
        quoteName = findViewById(R.id.tvQuoteName)
        quoteText = findViewById(R.id.tvQuoteText)

        // Formatting changes spans without always changing the characters, so refresh is called
        // from the formatting callback too.
        editText.customSelectionActionModeCallback = FormattingActionCallback(editText) { refresh() }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires for programmatic changes as well, including setText and clear. onTyping is
            // skipped when the field becomes empty, so clearing after a send does not report
            // typing.
            override fun afterTextChanged(s: Editable?) {
                refresh()
                if (!s.isNullOrEmpty()) {
                    listener?.onTyping()
                }
            }
        })
        attachButton.setOnClickListener { listener?.onAttachClicked() }
        emojiButton.setOnClickListener { listener?.onEmojiClicked() }
        // In MEDIA and EDIT mode send is visible even with empty text, so the listener may get an
        // empty string.
        sendButton.setOnClickListener { listener?.onSendClicked(getText()) }
        // Returning false leaves the long press unconsumed, so nothing is scheduled.
        sendButton.setOnLongClickListener {
            // Only a non-empty text can be scheduled; an edit can't.
            if (inputMode != InputMode.EDIT && editText.text.isNotBlank()) {
                listener?.onScheduleClicked(getText())
                true
            } else {
                false
            }
        }
        // The bar is hidden before the listener is told, so the listener sees isQuoteShown() as
        // false.
        quoteBar.findViewById<View>(R.id.ivQuoteClose).setOnClickListener {
            hideQuote()
            listener?.onQuoteClosed()
        }
        setupVoiceButton()
        refresh()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupVoiceButton() {
        // DOWN must return true or the button receives no UP or CANCEL. UP keeps the note, while
        // CANCEL (for example, a parent taking over the gesture) discards it.
        voiceButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startRecording()
                    true
                }
                MotionEvent.ACTION_UP -> {
                    stopRecording(send = true)
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    stopRecording(send = false)
                    true
                }
                else -> false
            }
        }
    }

    private fun startRecording() {
        // Ignores a second DOWN while a recording is running. If start throws, the field stays
        // visible and no recording state is shown.
        if (recorder.isRecording) return
        try {
            recorder.start(this)
        } catch (e: Exception) {
            return
        }
        editText.isVisible = false
        recordTime.isVisible = true
        // Clears the loud marker and old time left over from a previous recording.
        recordTime.isActivated = false
        recordTime.text = ""
    }

    private fun stopRecording(send: Boolean) {
        // Makes an UP after a failed start, or a detach without recording, a no-op.
        if (!recorder.isRecording) return
        val duration = recorder.stopRecording()
        recordTime.isVisible = false
        editText.isVisible = true
        val path: String? = recorder.filePath
        // A tap shorter than a second records nothing worth sending.
        if (send && duration >= MIN_VOICE_MS && path != null) {
            listener?.onVoiceRecorded(path)
        }
    }

    /**
     * The marker stays on until the next recording starts.
     */
    override fun onLoud() {
        recordTime.isActivated = true
    }

    override fun onTimeUpdated(timeString: String) {
        recordTime.text = timeString
    }

    fun setMessageInputViewActionsListener(listener: ActionsListener) {
        this.listener = listener
    }

    fun setInputMode(mode: InputMode) {
        inputMode = mode
        refresh()
    }

    fun getInputMode() = inputMode

    /**
     * Shows send while there is text (always in MEDIA and EDIT mode), the voice button otherwise.
     */
    fun refresh() {
        // isNotBlank treats "   " as empty, so in TEXT mode only spaces still shows the voice
        // button.
        val hasText = editText.text.isNotBlank()
        val showSend = hasText || inputMode != InputMode.TEXT
        sendButton.isVisible = showSend
        voiceButton.isVisible = !showSend
        attachButton.isVisible = inputMode == InputMode.TEXT
    }

    fun getText(): SpannedString = SpannedString(editText.text ?: "")

    fun setText(text: CharSequence) {
        editText.setText(SpannableStringBuilder(text))
        // Puts the cursor after the new text, so typing continues at the end.
        editText.setSelection(editText.text.length)
        refresh()
    }

    fun clear() {
        editText.text?.clear()
        refresh()
    }

    fun showQuote(name: String, text: CharSequence) {
        quoteName.text = name
        quoteText.text = text
        quoteBar.isVisible = true
    }

    fun hideQuote() {
        quoteBar.isVisible = false
    }

    fun isQuoteShown() = quoteBar.isVisible

    /**
     * Selection indices are -1 when the field has no selection, so they are clamped to 0.
     * minOf/maxOf handle a selection made backwards. Any selected text is replaced, for example by
     * an inserted emoji.
     */
    fun insertText(text: CharSequence) {
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        editText.text.replace(minOf(start, end), maxOf(start, end), text)
    }

    /**
     * Stops a recording still in progress without sending it, so it does not outlive the view.
     */
    override fun onDetachedFromWindow() {
        stopRecording(send = false)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val MIN_VOICE_MS = 1000L
    }
}
