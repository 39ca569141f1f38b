/*
 * Builds a delete-confirmation alert whose buttons depend on two flags and reports the choice to a
 * listener. showDialog packs the text resource, the flags and the message ids into the arguments
 * and shows the fragment. onCreateDialog reads them back to choose the buttons. setListener is
 * meant to be chained before showDialog, because every button reads the listener.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.silarc.android.R

class DeleteMessagesDialog : DialogFragment() {

  interface Listener {

    fun onResult(local: Boolean, messages: List<Int>?)

    fun cancel() {}
  }

  /**
   * A button tapped before setListener has run throws, because the property is lateinit.
   */
  private lateinit var listener: Listener

  fun setListener(listener: Listener): DeleteMessagesDialog {
    this.listener = listener
    return this
  }

  /**
   * The vararg comes last, so ids follow message and the two flags when passed positionally; with
   * no ids the stored list is empty, not null.
   */
  fun showDialog(manager: FragmentManager, tag: String?,
                 message: Int,
                 isSimpleDelete: Boolean = false,
                 isSending: Boolean = false,
                 vararg messages: Int?): DeleteMessagesDialog {

    val arguments = Bundle()
    arguments.putInt("MESSAGE_TEXT", message)
    arguments.putBoolean("IS_SIMPLE_DELETE", isSimpleDelete)
    arguments.putBoolean("IS_SENDING", isSending)
    arguments.putIntegerArrayList("MESSAGES", ArrayList(messages.toList()))

    this.arguments = arguments

    show(manager, tag)

    return this
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

    val alertDialogBuilder = AlertDialog.Builder(context)
      .setMessage(requireArguments().getInt("MESSAGE_TEXT"))
      .setCancelable(true)
      .setNegativeButton(android.R.string.cancel) { dialog, which -> listener.cancel() }

    // Simple delete shows only one positive button, which reports local as false.
    if (requireArguments().getBoolean("IS_SIMPLE_DELETE")) {
      alertDialogBuilder.setPositiveButton(R.string.action_delete) { dialog, which ->
        listener.onResult(false,
          requireArguments().getIntegerArrayList("MESSAGES"))
      }
    } else {

      // When not sending, the dialog offers delete for everyone (local false) and delete locally
      // (local true). When sending, it shows only the neutral cancel-sending button.
      val isSending = requireArguments().getBoolean("IS_SENDING")
      if (!isSending) {
      alertDialogBuilder.setPositiveButton(R.string.action_delete_everyone) { dialog, which ->
        listener.onResult(false,
          requireArguments().getIntegerArrayList("MESSAGES"))
      }
      }
      // The local flag is !isSending, so delete-locally reports true and cancel-sending reports
      // false.
      alertDialogBuilder.setNeutralButton(if (isSending) R.string.cancel_message_sending else R.string.action_delete_local) { dialog, which -> listener.onResult(!isSending,
          requireArguments().getIntegerArrayList("MESSAGES"))
      }
    }

    return alertDialogBuilder.create()
  }

  /**
   * Returns null when no arguments are set, whereas isSending throws in that case through
   * requireArguments.
   */
  fun getMessageIds(): List<Int>? {
    return arguments?.getIntegerArrayList("MESSAGES")
  }

  fun isSending(): Boolean {
    return requireArguments().getBoolean("IS_SENDING")
  }
}
