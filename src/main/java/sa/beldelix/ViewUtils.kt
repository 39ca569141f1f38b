/*
 * Gathers Android view helpers as extension functions on one object, plus forms that take the view
 * as an argument and carry their own JVM names so their signatures don't clash with the
 * extensions. Search bars get theme text colors and zero left margins, and view trees get
 * recursive clickable, enabled and listener setters. Click listeners drop taps that arrive within
 * a set interval of the last accepted tap. Keyboard helpers go through the InputMethodManager.
 * Text helpers build spannables that color search hits case-insensitively, resolving colors and
 * fonts through the App instance.
 */
package sa.beldelix

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.lanbetec.PeerItem
import app.activity.Navigator
import sa.miratra.getThemeColor
import kotlin.math.min

object ViewUtils {

    fun SearchView.applySearchViewStyle() {
        // Text styling runs first, then the margin reset walks the whole SearchView tree,
        // including the text field it just styled.
        styleSearchText()
        resetSearchMargins()
    }

    /**
     * Without a distinct JVM name, this method and the extension above would both compile to
     * applySearchViewStyle(SearchView) on this object and clash.
     */
    @JvmName("applySearchViewStyleOf")
    fun applySearchViewStyle(searchView: SearchView) {
        searchView.applySearchViewStyle()
    }

    /**
     * The lint suppression is needed because SearchView.SearchAutoComplete is a restricted
     * support-library class.
     */
    @SuppressLint("RestrictedApi")
    fun ViewGroup.resetSearchMargins() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewGroup) {
                // Recursion is depth-first, so nested children are reset before this child's own
                // margin. Only the left margin is zeroed; the other margins are left as they are.
                child.resetSearchMargins()
            }

            val layoutParams = child.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.leftMargin = 0
            }

            if (child is SearchView.SearchAutoComplete) {
                child.setPadding(0, 0, 0, 0)
            }
        }
    }

    class SearchQueryListener(private val listener: (String) -> Unit) :
        SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            listener(query)
            // Returning false from both callbacks leaves SearchView to run its default action, so
            // submit and change are both passed on.
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
            listener(newText)
            return false
        }
    }

    fun SearchView.setSearchQueryListener(listener: (String) -> Unit) {
        setOnQueryTextListener(SearchQueryListener(listener))
    }

    @JvmName("setSearchQueryListenerOf")
    fun setSearchQueryListener(searchView: SearchView, listener: (String) -> Unit) {
        searchView.setSearchQueryListener(listener)
    }

    fun SearchView.styleSearchText() {
        // Both colors come from the current theme attributes, so the field matches the toolbar it
        // sits in.
        val textPrimary = getThemeColor(context, R.attr.textPrimaryToolbar)
        val textSecondary = getThemeColor(context, R.attr.textHintToolbar)

        val search = findViewById<EditText>(R.id.search_src_text)
        search.setTextColor(textPrimary)
        search.setHintTextColor(textSecondary)
        search.background = null
        // The cursor drawable only takes effect on API 29 and up; see setCursorDrawable.
        search.setCursorDrawable(R.drawable.cursor)
    }

    /**
     * A blocked view takes no taps, e.g. a button while the request it started is running.
     */
    var View.isBlocked: Boolean
        get() = !isEnabled
        /**
         * The setter is renamed because its default JVM name would clash with the
         * View.setBlocked(Boolean) extension below. isBlocked reads isEnabled, whereas setBlocked
         * changes clickability and alpha, so setBlocked does not change isBlocked.
         */
        @JvmName("setBlockedState")
        set(value) {
            isEnabled = !value
        }

    fun EditText.setCursorDrawable(drawableRes: Int) {
        // textCursorDrawable exists only from API 29; on older versions this is a no-op and the
        // default cursor stays.
        if (Build.VERSION.SDK_INT >= 29) {
            textCursorDrawable = androidx.core.content.ContextCompat.getDrawable(context, drawableRes)
        }
    }

    /**
     * A null receiver is a no-op. Children are set before the parent, down to every leaf.
     */
    fun View?.setClickableRecursive(clickable: Boolean){
        if (this == null) return
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.setClickableRecursive(clickable)
            }
        }
        isClickable = clickable
    }

    fun View?.setEnabledRecursive(enable: Boolean){
        if (this == null) return
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.setEnabledRecursive(enable)
            }
        }
        isEnabled = enable
    }

    fun View.setBlocked(block: Boolean) {
        // Blocking clears clickability, not isEnabled, so the views keep their enabled look apart
        // from the alpha change below.
        setClickableRecursive(!block)
        // Alpha for blocked views is read from the theme attributes
        val typedArray = context.obtainStyledAttributes(null, intArrayOf(android.R.attr.disabledAlpha), 0, 0)
        // If the theme does not define disabledAlpha, the fallback of 1f leaves a blocked view
        // fully opaque.
        val alpha = typedArray.getFloat(0, 1f)
        this.alpha = if (block) alpha else 1f
        // The TypedArray must be recycled after use; the alpha is read before this call.
        typedArray.recycle()
    }

    fun setSwitchBlocked(checkBox: SwitchCompat, container: View, block: Boolean) {
        // The switch is disabled outright, while the container is only made unclickable and faded
        // through setBlocked.
        checkBox.isEnabled = !block
        container.setBlocked(block)
    }

    fun View?.setOnClickListenerRecursive(listener: View.OnClickListener?){
        if (this == null) return
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.setOnClickListenerRecursive(listener)
            }
        }
        // Every view in the tree, parent and children, ends up with the same listener instance;
        // passing null clears them all.
        setOnClickListener(listener)
    }

    fun View?.setOnLongClickListenerRecursive(listener: View.OnLongClickListener?) {
        if (this == null) return
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.setOnLongClickListenerRecursive(listener)
            }
        }
        setOnLongClickListener(listener)
    }

    /**
     * Example with delayMillis 1000: taps at 5000, 5600 and 6100 ms run, are dropped and run,
     * since 5600 − 5000 = 600 < 1000 and 6100 − 5000 = 1100. A dropped tap does not move
     * lastClickTime.
     */
    class DebouncedClickListener(
        private val delayMillis: Long,
        private val onClick: (View) -> Unit
    ) : View.OnClickListener {
        /**
         * elapsedRealtime counts from boot, so with lastClickTime starting at 0 the first tap
         * almost always passes.
         */
        private var lastClickTime: Long = 0L

        override fun onClick(v: View) {
            val currentClickTime = SystemClock.elapsedRealtime()
            if (currentClickTime - lastClickTime < delayMillis) {
                return
            }
            lastClickTime = currentClickTime
            onClick(v)
        }
    }

    fun View?.setDebouncedClickListener(delayMillis: Long = 1000L, onClick: (View) -> Unit) {
        if (this == null) return
        setOnClickListener(DebouncedClickListener(delayMillis, onClick))
    }

    /**
     * Same filtering as DebouncedClickListener: a tap runs only when at least defaultInterval ms
     * have passed since the last tap that ran.
     */
    class SafeClickListener(
        private val defaultInterval: Long,
        private val onSafeCLick: (View) -> Unit
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0L

        override fun onClick(v: View) {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime < defaultInterval) {
                return  // Ignore this click
            }
            lastClickTime = currentTime
            onSafeCLick(v)
        }
    }

    // Extension function for easy use
    fun View.setSafeClickListener(debounceTime: Long = 500L, action: (View) -> Unit) {
        setOnClickListener(SafeClickListener(debounceTime, action))
    }

    /**
     * Settings rows: a tap on the row runs the action, with the same debounce as setSafeClickListener.
     */
    @JvmStatic
    fun onClick(view: View, action: () -> Unit) {
        // The fixed 500 ms matches the default of setSafeClickListener.
        view.setOnClickListener(SafeClickListener(500L) { action() })
    }

    /**
     * Forms of the view extensions above for callers that pass the view as an argument
     * (ViewUtils.setBlocked(view, true)).
     */
    @JvmStatic
    @JvmName("setBlockedOf")
    fun setBlocked(view: View?, block: Boolean) {
        view?.setBlocked(block)
    }

    @JvmStatic
    @JvmName("setOnClickListenerRecursiveOf")
    fun setOnClickListenerRecursive(view: View?, listener: View.OnClickListener?) {
        // The nullable-receiver extension handles a null view, so no check is needed here.
        view.setOnClickListenerRecursive(listener)
    }

    @JvmStatic
    @JvmName("setEnabledRecursiveOf")
    fun setEnabledRecursive(view: View?, enable: Boolean) {
        view.setEnabledRecursive(enable)
    }

    @JvmStatic
    @JvmName("setOnLongClickListenerRecursiveOf")
    fun setOnLongClickListenerRecursive(view: View?, listener: View.OnLongClickListener?) {
        view.setOnLongClickListenerRecursive(listener)
    }

    @JvmStatic
    fun showKeyboard(view: View?){
        if (view == null) return
        // The service is looked up from the view's own context, so the view does not have to be
        // the focused one.
        val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        try {
            // SHOW_IMPLICIT asks for the keyboard without forcing it; a NullPointerException here
            // is logged, not rethrown.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }catch (e: NullPointerException) {
            LLog.e(e)
        }
    }

    @JvmStatic
    fun hideKeyboard(view: View?){
        if (view == null) return
        val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        try {
            // The view's window token picks the window whose keyboard is hidden.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }catch (e: NullPointerException) {
            LLog.e(e)
        }
    }

    fun hideActivityKeyboard(activity: Activity) {
        // When nothing has focus, currentFocus is null and hideKeyboard returns at once.
        hideKeyboard(activity.currentFocus)
    }

    /**
     * color and font are resource ids resolved through the App instance; both spans cover the
     * whole string.
     */
    fun styleText(generic: String, color: Int, font: Int): SpannableString {
        val spanMsg = SpannableString.valueOf(generic)
        spanMsg.setSpan(
            ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(App.getInstance(), color)),
            0, generic.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanMsg.setSpan(
            TypefaceSpan2(androidx.core.content.res.ResourcesCompat.getFont(App.getInstance(), font)),
            0, generic.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanMsg
    }

    fun focusAndShowKeyboard(view: View?) {
        // Focus is requested first so that the keyboard is shown for a view that now holds focus.
        view?.requestFocus()
        showKeyboard(view)
    }

    fun getAnchorInset(anchor: View): Int {
        val insets = androidx.core.view.ViewCompat.getRootWindowInsets(anchor)?.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars())

        // Gives 0 when no root insets are available, for example before the anchor is attached to
        // a window.
        return insets?.top ?: 0
    }

    fun isSelectionCleared(view: View?): Boolean {
        if (view is TextView) {
            // A TextView with no selection reports −1 for both ends. Any other view, or null,
            // gives false.
            return view.selectionStart == -1 && view.selectionEnd == -1
        }
        return false
    }

    @JvmStatic
    fun highlightText(text: String?, selected: String?, selectionColor: Int, textColor: Int, limited: Boolean): SpannableStringBuilder {
        // Null or empty text gives an empty builder; a null or empty search term gives the text
        // back with no spans.
        if (text == null || text.isEmpty()) return SpannableStringBuilder("")
        if (selected == null || selected.isEmpty()) return SpannableStringBuilder(text)
        val resources = App.getInstance().resources
        val selectorColor = resources.getColor(selectionColor)
        val txtColor = resources.getColor(textColor)
        val selectorLen = selected.length
        val maxLen = 900
        val strSize = text.length
        var limitIndex = min(strSize, maxLen)
        val result = SpannableStringBuilder(text)

        // Matching ignores case, so "abc" highlights "ABC".
        var index = result.indexOf(selected, 0, true)
        if (index == -1) {
            // With no match, a limited result is cut to its first 900 characters; otherwise the
            // whole text comes back.
            if (limited && text.length > maxLen) {
                return SpannableStringBuilder(result.subSequence(0, maxLen))
            } else {
                return result
            }
        } else if (!limited) {
            // Unlimited mode lets the loop run up to the full text length. Limited mode caps it at
            // 900 passes but does not cut a text that has a match.
            limitIndex = strSize
        }

        var searchStart = 0
        // Each pass searches from searchStart and colors the hit found there with both spans; the
        // loop stops at the first search that finds nothing.
        for (i in 0..limitIndex) {
            index = result.indexOf(selected, searchStart, true)
            if (index == -1) {
                break
            }
            result.setSpan(BackgroundColorSpan(selectorColor), index, index + selectorLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            result.setSpan(ForegroundColorSpan(txtColor), index, index + selectorLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            searchStart++
        }
        return result
    }

    @JvmStatic
    fun highlightSnippet(
            text: String, selected: String,
            selectionColor: Int = R.color.colorPrimary, textColor: Int = R.color.colorWhite
    ): SpannableStringBuilder {
        // Up to 60 characters are kept from the first match onward, and 10 (frontOffset − 5)
        // before it once the match starts past index 15.
        val maxLen = 60
        val frontOffset = 15
        val strSize = text.length

        var result = SpannableStringBuilder(text)

        val selectorLen = selected.length

        val resources = App.getInstance().resources
        val selectorColorResolved = resources.getColor(selectionColor)
        val textColorResolved = resources.getColor(textColor)

        var index = result.indexOf(selected, 0, true)
        if (index != -1) {
            // The tail is cut before the head so that index is still valid for the head cut.
            // Example: length 200, match at 40: chars 100–200 go, then chars 0–30 go, which puts
            // the match at 10 and at 11 after the ellipsis.
            if (index + maxLen < strSize) {
                result.delete(index + maxLen, strSize)
            }
            if (index > frontOffset) {
                result.delete(0, index - (frontOffset - 5))
                result.insert(0, "…")
            }
        } else if (strSize > maxLen) {
            // With no match, a text longer than 60 characters is cut to its first 60,
            // unhighlighted.
            return SpannableStringBuilder(result.subSequence(0, maxLen))
        } else {
            return result
        }

        // After trimming, the search runs over the shortened text, so the ellipsis and kept
        // context shift every hit.
        val limitIndex = result.length
        var searchStart = 0
        for (i in 0..limitIndex) {
            index = result.indexOf(selected, searchStart, true)
            if (index == -1) return result
            result.setSpan(
                BackgroundColorSpan(selectorColorResolved),
                index, index + selectorLen,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            result.setSpan(
                ForegroundColorSpan(textColorResolved),
                index, index + selectorLen,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            searchStart++
        }

        return result
    }

    @JvmStatic
    fun applyDialogFragmentLayout(fr: DialogFragment?) {
        // A null fragment, or a fragment whose dialog is null, leaves the layout unchanged.
        if (fr == null) return

        setDialogWidthMatchParent(fr.dialog)
    }

    @JvmStatic
    fun setDialogWidthMatchParent(dialog: Dialog?) {
        if (dialog == null) return

        // The window goes full width while its height still follows the content. A dialog without
        // a window is skipped.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    fun isScrolledToEnd(layoutManager: LinearLayoutManager): Boolean {
        val visibleItemCount: Int = layoutManager.getChildCount()
        val totalItemCount: Int = layoutManager.getItemCount()
        val pastVisibleItems: Int = layoutManager.findFirstVisibleItemPosition()
        // Example: 5 children shown, first visible position 15, total 20 gives 20 ≥ 20, so true.
        // An empty list reports −1 as the first position, so 0 + (−1) ≥ 0 is false.
        return visibleItemCount + pastVisibleItems >= totalItemCount
    }

    fun openContact(context: Context, contact: PeerItem?) {
        // A null contact is a no-op. A contact with no listener opens through the data hub;
        // otherwise navigation uses the listener's localId.
        if (contact == null) return
        val listener = contact.listener
        if (listener == null) {
            App.getDataHub().openChatFrom(context, contact)
        } else {
            Navigator.startMessagingForChatId(context, listener.localId)
        }
    }


    fun ViewPager2.increaseTouchSlop() {
        try {
            // Reflection reads ViewPager2's private field named "j" as its RecyclerView, then
            // RecyclerView's private mTouchSlop, which is set to three times its current value.
            val viewPagerImpl = ViewPager2::class.java.getDeclaredField("j").apply { isAccessible = true }.get(this) as RecyclerView
            RecyclerView::class.java.getDeclaredField("mTouchSlop").apply { isAccessible = true }
                .apply{
                    val currentSlop = get(viewPagerImpl) as Int
                    set(viewPagerImpl, currentSlop * 3)
                }
        } catch (e: Exception) {
            // Any failure, such as a missing field or a failed cast, is logged and the pager keeps
            // its slop. Each call multiplies again, so calling twice turns 8 into 72.
            LLog.e(e)
        }
    }
}
