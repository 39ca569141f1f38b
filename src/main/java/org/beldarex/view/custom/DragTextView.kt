/*
 * Hosts an editable text field that the user can drag around this layout and switch between
 * black-on-white and white-on-black. The field is moved while the finger moves. updateFlow sends a
 * TextStyle with the field's centre, text, colours and size to the callback set through
 * setOnStyleChangeCallback. It does this on release, on every text edit and on every colour
 * change, and drops the report while no callback is set.
 */
package org.beldarex.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.silarc.android.R
import sa.co.LongestLineEditText

@SuppressLint("ClickableViewAccessibility")
class DragTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Offsets are the field's centre in this layout, e.g. x 100 and width 51 give 125, since width
     * / 2 is integer division; textSize is the field's pixel size truncated, and this view always
     * leaves textFontPath null.
     */
    data class TextStyle(
        val offsetX: Float,
        val offsetY: Float,
        val textValue: String,
        val textBackgroundColor: Color,
        val textForegroundColor: Color,
        val textSize: Int,
        val textFontPath: String?
    )

    private var styleCallback: ((TextStyle) -> Unit)? = null
    /**
     * Gap from the finger's raw screen position to the field's position, taken on ACTION_DOWN so
     * moves keep that gap instead of snapping the field's corner to the finger.
     */
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f

    /**
     * Starts white with a black foreground, and setTextColor always keeps the two as opposite
     * colours.
     */
    private var textBackgroundColor: Int = Color.WHITE
    private var textForegroundColor: Int = Color.BLACK
    private var editText: LongestLineEditText
    private val padding = resources.getDimensionPixelSize(R.dimen.padding_xsmall)

    // Reports the current text style, centred on the text field, to the callback.
    val updateFlow =  {
        styleCallback?.invoke(TextStyle(editText.x + editText.width / 2, editText.y + editText.height / 2, editText.text.toString(), Color.valueOf(textBackgroundColor), Color.valueOf(textForegroundColor), editText.textSize.toInt(), null))
    }

    init {
        editText = LongestLineEditText(context)
        editText.setHint(R.string.enter_text)
        editText.setBackgroundColor(textBackgroundColor)
        editText.setHintTextColor(textForegroundColor)
        editText.setTextColor(textForegroundColor)
        editText.setPadding(padding, padding, padding, padding)
        addView(editText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val params = editText.layoutParams as LayoutParams
        // -1 is RelativeLayout's TRUE value, so the field starts centred before any drag.
        params.addRule(CENTER_IN_PARENT, -1)
        editText.layoutParams = params

        editText.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Example: a field at x 100 touched at raw x 340 gives -240, so a move to raw
                    // 400 puts it at 160.
                    dragOffsetX = v.x - event.rawX
                    dragOffsetY = v.y - event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // A zero-length animation sets x and y at once, so the field tracks the
                    // finger.
                    v.animate()
                        .x(event.rawX + dragOffsetX)
                        .y(event.rawY + dragOffsetY)
                        .setDuration(0)
                        .start()
                }
                // The style is reported once per drag here rather than on each move, and returning
                // false passes the release on to the field's own touch handling.
                MotionEvent.ACTION_UP -> {
                    updateFlow()
                    editText.requestFocus()
                    return@setOnTouchListener false
                }
                else -> return@setOnTouchListener false
            }
            // Down and move are consumed, so the field's own touch handling never receives them.
            true
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Runs on each edit, so the callback sees every change of text together with the
            // current position and colours.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateFlow()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    // The keyboard is asked for each time the field is shown: a hidden or detached field is
    // refused it.
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView == this && visibility == VISIBLE) editText.post {
            editText.requestFocus()
            ContextCompat.getSystemService(context, InputMethodManager::class.java)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun setOnStyleChangeCallback(callback: (TextStyle) -> Unit) {
        styleCallback = callback
    }

    /**
     * true gives white text on black, false black text on white; the new pair is applied to text,
     * hint and background and reported at once.
     */
    fun setTextColor(isBlack: Boolean) {
        textBackgroundColor = if (isBlack) Color.BLACK else Color.WHITE
        textForegroundColor = if (isBlack) Color.WHITE else Color.BLACK
        editText.setBackgroundColor(textBackgroundColor)
        editText.setHintTextColor(textForegroundColor)
        editText.setTextColor(textForegroundColor)

        updateFlow()
    }
}
