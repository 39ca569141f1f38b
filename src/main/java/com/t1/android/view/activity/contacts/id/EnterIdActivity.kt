/*
 * Collects an eight-character ID, typed or scanned from a QR code, and returns it to the calling
 * activity as its result. onRestoreState sets up the text field (uppercase, at most 8 characters,
 * prefilled from the "SEARCH_CONTACT_QUERY" extra), shows the QR entry only when logging is
 * disabled, and wires a done menu item to submitId. Both submitId and the QR scan result check
 * network availability before setting RESULT_OK and finishing. With no network the activity stays
 * open and only shows a toast.
 */
package com.t1.android.view.activity.contacts.id

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.view.MenuProvider
import com.silarc.android.R
import sa.he.ApiClient
import app.activity.BaseActivity
import app.activity.BasePresenter
import app.activity.Navigator
import sa.miratra.createLazy as lazyView
import shared.core.Toaster
import sa.beldelix.AppConfig
import sa.beldelix.ViewUtils

class EnterIdActivity : BaseActivity<BasePresenter>() {
    val editText: EditText by lazyView { findViewById<EditText>(R.id.etEnterId) }
    val qrContainer: View by lazyView { findViewById<View>(R.id.llQrContainer) }
    val scanContainer: View by lazyView { findViewById<View>(R.id.llScanContainer) }
    /**
     * A null or empty extra leaves the field blank.
     */
    private val searchQuery by lazy { getIntentExtra<String>("SEARCH_CONTACT_QUERY") }

    override fun getLayoutId(): Int = R.layout.activity_enter_app_id

    @SuppressLint("ClickableViewAccessibility")
    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.action_add_peer)
        // Requests focus and shows the keyboard on touch-up; returning false lets the EditText
        // still handle the touch itself.
        editText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                editText.requestFocus()
                ViewUtils.showKeyboard(editText)
            }
            false
        }
        // Typed "ab12" becomes "AB12", and longer input is cut to 8 characters, so submitId only
        // has to reject input that is too short.
        editText.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(8)
        )
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, isFocused: Boolean ->
                if (isFocused && editText.text.isEmpty()) editText.setHint("")
            }
        searchQuery?.let { if (it.isNotEmpty()) editText.setText(it) }
        qrContainer.visibility = if (!AppConfig.isLoggingEnabled) View.VISIBLE else View.GONE
        scanContainer.setOnClickListener { Navigator.startQrScan(this) }

        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.done, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false for other items lets other menu handlers process them.
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        onBackPressedDispatcher.onBackPressed()
                        return true
                    }

                    R.id.action_done -> {
                        submitId()
                        return true
                    }
                }
                return false
            }
        })
    }

    fun submitId() {
        val myId = editText.text.toString()
        // Checks run in order: empty, then shorter than 8, then network. For example, "AB12" shows
        // the size toast with 8 filled in.
        if (myId.isEmpty()) {
            Toaster.showToast(R.string.must_not_be_empty)
        } else if (myId.length < 8) {
            Toaster.showFormattedToast(getString(R.string.incorrect_size_format, 8))
        } else {
            if (!ApiClient.isNetworkAvailable()) {
                Toaster.showToast(R.string.top_bar_no_connection)
                return
            }
            // The caller reads the ID from the "MY_APP_ID" extra.
            val intent = Intent()
            intent.putExtra("MY_APP_ID", myId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, null data and other request codes are ignored and the activity stays
        // open. The scanned value is forwarded under "QR_RESULT" and is null if the scanner set
        // none.
        if (resultCode == Activity.RESULT_OK) if (data != null) {
            if (requestCode == 10044) {
                if (!ApiClient.isNetworkAvailable()) {
                    Toaster.showToast(R.string.top_bar_no_connection)
                    return
                }
                val intent = Intent()
                intent.putExtra("QR_RESULT", data.getStringExtra("QR_RESULT"))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object
}
