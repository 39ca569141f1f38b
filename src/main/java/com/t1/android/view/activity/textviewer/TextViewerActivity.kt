/*
 * Shows one message's text in a full-screen viewer and maps the toolbar menu onto actions for that
 * message. The model comes from the launching intent, and the presenter holds the message and its
 * text. The presenter drives the screen back through showText, setTitle, showMessage,
 * showUnknownContact and openContact. Reply returns the message's local id to the caller and
 * finishes. Delete goes through a tagged dialog whose listener is set in onAttachFragment, so a
 * dialog that the fragment manager re-adds after recreation also gets one.
 */
package com.t1.android.view.activity.textviewer

import android.content.Intent
import android.os.Bundle
import android.text.SpannedString
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.silarc.android.R
import com.t1.android.model.TextViewerModel
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import com.t1.android.view.widget.AppTextView
import app.text.DialogHelper
import app.dialogs.DeleteMessagesDialog
import sa.lanbetec.MessageItem
import sa.gartelix.TextViewerContract
import sa.gartelix.TextViewerView
import shared.core.Toaster
import app.activity.BaseActivity
import app.activity.Navigator
import sa.miratra.createLazy

class TextViewerActivity : BaseActivity<TextViewerContract>(), TextViewerView {

    private val textView by createLazy { findViewById<AppTextView>(R.id.tvViewer) }

    override fun getLayoutId(): Int = R.layout.activity_text_viewer

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Clicks on fragments inside the text go to the presenter; the argument is asserted
        // non-null, so a null one throws.
        textView.setFragmentClickAction {
            requirePresenter().openFragment(it!!)
        }
    }

    override fun getModel(): TextViewerModel {
        // The model must be present under this key, or the non-null assertion throws when the
        // presenter asks for it.
        return intent.getParcelableExtra("message_text_viewer_model")!!
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.text_viewer_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
            R.id.action_reply -> replyAndFinish()
            // Forward shares a one-element list with the local id, or an empty list when the
            // presenter has no message or the id is null.
            R.id.action_forward -> Navigator.startShareMessages(
                this, ArrayList(listOfNotNull(requirePresenter().message?.msgLocalId))
            )
            R.id.action_delete_message -> {
                val message = requirePresenter().message
                // The last argument is true when there is no message or it is incoming. The tag
                // must match the one checked in onAttachFragment, or the dialog gets no result
                // listener.
                DeleteMessagesDialog().showDialog(
                    supportFragmentManager, "DELETE_MESSAGE",
                    R.string.dialog_delete_file_message, message == null || !message.isOutgoing
                )
            }
            R.id.action_copy_done -> copyTextToClipboard()
            R.id.action_message_info -> Navigator.startMessageInfo(this, requirePresenter().message)
            else -> return super.onOptionsItemSelected(item)
        }
        // Each matched item reports itself handled; only unknown ids reach the superclass.
        return true
    }

    fun copyTextToClipboard() {
        val text = requirePresenter().text
        // The confirmation toast appears only when the copy helper reports success.
        if (AndroidUtilities.copySpannedTextToClipboard(text)) {
            Toaster.showCopyToClipboardComplete()
        }
    }

    fun replyAndFinish() {
        val result = Intent()
        // The reply result reuses the model's extra key but carries the local id, which may be
        // null.
        result.putExtra("message_text_viewer_model", requirePresenter().message?.msgLocalId)
        setResult(RESULT_OK, result)
        finish()
    }

    override fun close() {
        Navigator.startProfile(this)
    }

    override fun showText(text: SpannedString?) {
        textView.text = text
    }

    override fun showUnknownContact(remoteId: String?) {
        // The confirm action asks the presenter to load the remote message; remoteId is asserted
        // non-null only when that action runs.
        DialogHelper.showAddPeerDialog(
            this
        ) { requirePresenter().loadRemoteMessage(remoteId!!) }
    }

    override fun openContact(remoteId: String?) {
        Navigator.startContactProfile(this, remoteId, false)
    }

    override fun setTitle(text: String?) {
        // A colon is appended, so "Team" becomes "Team:" and a null text becomes "null:".
        title = "$text:"
    }

    override fun showMessage(message: MessageItem?) {
        // The message is asserted non-null; the trailing arguments are passed as false and an
        // empty string.
        textView.bindMessage(message!!, false, "")
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        val tag = fragment.tag
        if (tag != null) {
            when (tag
                ) {
                "DELETE_MESSAGE" -> {
                    val dialog = fragment as DeleteMessagesDialog
                    dialog.setListener(object : DeleteMessagesDialog.Listener {
                        // The presenter deletes using only the local flag, not the id list the
                        // dialog passes; the viewer then closes.
                        override fun onResult(local: Boolean, messages: List<Int>?) {
                            requirePresenter().deleteMessage(local)
                            finish()
                        }
                    })
                }
            }
        }
    }

    companion object
}
