/*
 * Builds its dialog in code from an arguments Bundle. Each show variant fills that Bundle under
 * the KEY_ constants, and the private show stores it as the fragment's arguments before showing.
 * onCreateView then reads those keys to add a title, a message, an optional negative button and
 * the action button. A button click runs its listener with the extras read back from the Bundle
 * and then dismisses. Back or an outside touch runs the neutral and cancel listeners, and
 * onDismiss runs the dismiss listener. The negative and neutral listeners receive the same extras
 * as the positive one.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.io.Serializable

/**
 * The app's message and confirmation dialog: a title, a message and up to two actions. What it
 * shows lives in its arguments, so it survives recreation; the listeners do not, and the activity
 * sets them again in onAttachFragment by the dialog's tag. The extra args given to show reach the
 * positive listener.
 */
open class BiometricDialog : DialogFragment() {

    /**
     * Java-friendly listener form; setPositiveCallback and setNegativeCallback adapt it to the
     * stored function.
     */
    fun interface Callback {
        fun onResult(args: Array<Any>)
    }

    /**
     * Listeners live only in these fields, not in the arguments, so they are null in a recreated
     * instance until set again; a null one is simply skipped.
     */
    private var positive: ((Array<Any>) -> Unit)? = null
    private var negative: ((Array<Any>) -> Unit)? = null
    private var neutral: ((Array<Any>) -> Unit)? = null
    private var cancel: (() -> Unit)? = null
    private var dismiss: (() -> Unit)? = null

    /** The action button, once the view exists. */
    var tvAction: TextView? = null

    /** The text resource of the action button. */
    val messageRes: Int
        get() = requireArguments().getInt(KEY_ACTION)

    /**
     * Each setter returns this so calls chain; the aliases below all store into the positive or
     * negative field, and the later call wins.
     */
    fun setPositiveListener(listener: (Array<Any>) -> Unit): BiometricDialog = apply { positive = listener }

    fun setNegativeListener(listener: (Array<Any>) -> Unit): BiometricDialog = apply { negative = listener }

    fun setOnConfirmListener(listener: (Array<Any>) -> Unit): BiometricDialog = setPositiveListener(listener)

    fun setOnConfirm(listener: (Array<Any>) -> Unit): BiometricDialog = setPositiveListener(listener)

    fun setListener(listener: (Array<Any>) -> Unit): BiometricDialog = setPositiveListener(listener)

    fun onPositive(listener: (Array<Any>) -> Unit): BiometricDialog = setPositiveListener(listener)

    fun onNegative(listener: (Array<Any>) -> Unit): BiometricDialog = setNegativeListener(listener)

    fun setOnPositive(listener: (Array<Any>) -> Unit): BiometricDialog = setPositiveListener(listener)

    fun setOnNegative(listener: (Array<Any>) -> Unit): BiometricDialog = setNegativeListener(listener)

    fun setOnConfirmed(listener: (Array<Any>) -> Unit): BiometricDialog = setPositiveListener(listener)

    fun setOnConfirmedListener(listener: (Array<Any>) -> Unit): BiometricDialog = setPositiveListener(listener)

    fun onConfirm(listener: (Array<Any>) -> Unit): BiometricDialog = setPositiveListener(listener)

    fun onDecline(listener: (Array<Any>) -> Unit): BiometricDialog = setNegativeListener(listener)

    /**
     * A null callback clears the positive listener; otherwise its onResult is stored by method
     * reference.
     */
    fun setPositiveCallback(callback: Callback?): BiometricDialog = apply { positive = callback?.let { it::onResult } }

    fun setNegativeCallback(callback: Callback?): BiometricDialog = apply { negative = callback?.let { it::onResult } }

    /** Runs with the args when the dialog is left by back or a touch outside, neither action taken. */
    fun setNeutralListener(listener: (Array<Any>) -> Unit): BiometricDialog = apply { neutral = listener }

    /** Runs when the dialog is cancelled by back or a touch outside. */
    fun setOnCancel(listener: () -> Unit): BiometricDialog = apply { cancel = listener }

    /**
     * Called from onDismiss, so it runs after a button's listener or the cancel handling has
     * already run.
     */
    fun setOnDismiss(listener: () -> Unit): BiometricDialog = apply { dismiss = listener }

    /** Title, message text, positive and negative action. */
    fun show(manager: FragmentManager, titleRes: Int, message: String, positiveRes: Int, negativeRes: Int, tag: String) =
        show(manager, tag, Bundle().apply {
            putInt(KEY_TITLE, titleRes)
            putString(KEY_MESSAGE, message)
            putInt(KEY_ACTION, positiveRes)
            putInt(KEY_NEGATIVE, negativeRes)
        })

    /** A question as title, its action and cancel; args reach the positive listener. */
    fun show(manager: FragmentManager, titleRes: Int, actionRes: Int, tag: String, vararg args: Any) =
        show(manager, tag, Bundle().apply {
            putInt(KEY_TITLE, titleRes)
            putInt(KEY_ACTION, actionRes)
            putInt(KEY_NEGATIVE, android.R.string.cancel)
            // Stores the extras so they outlive recreation; a value that is neither Parcelable nor
            // Serializable throws here, before anything is shown.
            putArgs(this, args)
        })

    /**
     * Same as showMessageRes; the Int message is taken as a string resource.
     */
    fun showMessage(manager: FragmentManager, messageRes: Int, actionRes: Int, cancelable: Boolean, tag: String) =
        showMessageRes(manager, messageRes, actionRes, cancelable, tag)

    /**
     * No title and no negative key, so onCreateView shows only the message and the action button.
     */
    fun showMessage(manager: FragmentManager, message: String, actionRes: Int, cancelable: Boolean, tag: String) {
        // Set before show so the flag is in place when the dialog is built; false keeps back and
        // outside touches from cancelling it.
        isCancelable = cancelable
        show(manager, tag, Bundle().apply {
            putString(KEY_MESSAGE, message)
            putInt(KEY_ACTION, actionRes)
        })
    }

    /**
     * KEY_MESSAGE_RES is only read when no KEY_MESSAGE text is present.
     */
    fun showMessageRes(manager: FragmentManager, messageRes: Int, actionRes: Int, cancelable: Boolean, tag: String) {
        isCancelable = cancelable
        show(manager, tag, Bundle().apply {
            putInt(KEY_MESSAGE_RES, messageRes)
            putInt(KEY_ACTION, actionRes)
        })
    }

    fun showDialog(manager: FragmentManager, titleRes: Int, messageRes: Int, actionRes: Int, tag: String) =
        show(manager, tag, Bundle().apply {
            putInt(KEY_TITLE, titleRes)
            putInt(KEY_MESSAGE_RES, messageRes)
            putInt(KEY_ACTION, actionRes)
            putInt(KEY_NEGATIVE, android.R.string.cancel)
        })

    /**
     * Goes through the vararg show with no extras, so ARGS_COUNT is 0 and every listener gets an
     * empty array.
     */
    fun showConfirm(manager: FragmentManager, titleRes: Int, actionRes: Int, tag: String) =
        show(manager, titleRes, actionRes, tag)

    fun showConfirmation(manager: FragmentManager, titleRes: Int, actionRes: Int, tag: String, vararg args: Any) =
        show(manager, titleRes, actionRes, tag, *args)

    fun showConfirmation(manager: FragmentManager, titleRes: Int, messageRes: Int, positiveRes: Int, negativeRes: Int, tag: String) =
        showDialog(manager, titleRes, messageRes, positiveRes, negativeRes, tag)

    fun showDialog(manager: FragmentManager, titleRes: Int, messageRes: Int, positiveRes: Int, negativeRes: Int, tag: String) =
        show(manager, tag, Bundle().apply {
            putInt(KEY_TITLE, titleRes)
            putInt(KEY_MESSAGE_RES, messageRes)
            putInt(KEY_ACTION, positiveRes)
            putInt(KEY_NEGATIVE, negativeRes)
        })

    /** A title already formatted, a subtitle resource and the two actions. */
    fun showDialog(manager: FragmentManager, title: String, subtitle: Int, tag: String, positive: Int, negative: Int) =
        show(manager, tag, Bundle().apply {
            // KEY_TITLE_TEXT is checked before KEY_TITLE in onCreateView, so this ready-made title
            // is shown as given.
            putString(KEY_TITLE_TEXT, title)
            putInt(KEY_MESSAGE_RES, subtitle)
            putInt(KEY_ACTION, positive)
            putInt(KEY_NEGATIVE, negative)
        })

    /** Offers a backup: its action and cancel. */
    fun showBackupOffer(manager: FragmentManager, titleRes: Int, messageRes: Int, actionRes: Int, tag: String) =
        showDialog(manager, titleRes, messageRes, actionRes, tag)

    /** A backup that can't be declined: the first option is positive, the second negative. */
    fun showCriticalBackup(
        manager: FragmentManager,
        titleRes: Int,
        messageRes: Int,
        firstOptionRes: Int,
        secondOptionRes: Int,
        tag: String,
    ) {
        // Not cancelable, so back and outside touches don't close it and never reach onCancel; the
        // user leaves by one of the two buttons.
        isCancelable = false
        show(manager, tag, Bundle().apply {
            putInt(KEY_TITLE, titleRes)
            putInt(KEY_MESSAGE_RES, messageRes)
            putInt(KEY_ACTION, firstOptionRes)
            putInt(KEY_NEGATIVE, secondOptionRes)
        })
    }

    /**
     * The one place arguments are assigned; it must come before show so onCreateView, and any
     * recreated instance, can read them.
     */
    private fun show(manager: FragmentManager, tag: String, arguments: Bundle) {
        this.arguments = arguments
        show(manager, tag)
    }

    /**
     * Each part appears only if its key is set, except the action button, which is always added.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        // 24 dp in pixels: at density 2.0 this is 48 px, with 24 px used for the smaller gaps.
        val padding = (resources.displayMetrics.density * 24).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding / 2)
        }
        // A text title wins; otherwise a non-zero resource id is resolved. getInt gives 0 for a
        // missing key, which means no title view.
        val title = args.getString(KEY_TITLE_TEXT)
            ?: args.getInt(KEY_TITLE).takeIf { it != 0 }?.let { getString(it) }
        if (title != null) {
            root.addView(AppCompatTextView(context).apply {
                text = title
                textSize = 20f
                setPadding(0, 0, 0, padding / 2)
            })
        }
        // Same rule as the title: KEY_MESSAGE text, else a non-zero KEY_MESSAGE_RES, else no
        // message view.
        val message = args.getString(KEY_MESSAGE)
            ?: args.getInt(KEY_MESSAGE_RES).takeIf { it != 0 }?.let { getString(it) }
        if (message != null) {
            root.addView(AppCompatTextView(context).apply { text = message })
        }
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // Buttons sit to the right; the negative one is added first, so it ends up left of the
            // action button.
            gravity = Gravity.END
            setPadding(0, padding / 2, 0, 0)
        }
        // 0 means no negative key was stored, as in the showMessage variants, so only the action
        // button shows.
        val negativeRes = args.getInt(KEY_NEGATIVE)
        if (negativeRes != 0) {
            buttons.addView(button(negativeRes, padding) {
                // The extras are read from the Bundle at click time, so a recreated dialog passes
                // the same values.
                negative?.invoke(readArgs(args))
                // The fragment's own dismiss, which closes the dialog and so leads to onDismiss
                // and the dismiss listener.
                dismiss()
            })
        }
        // Every show variant stores KEY_ACTION, so this button always gets a text resource.
        tvAction = button(args.getInt(KEY_ACTION), padding) {
            positive?.invoke(readArgs(args))
            dismiss()
        }
        buttons.addView(tvAction)
        root.addView(buttons)
        return root
    }

    private fun button(textRes: Int, padding: Int, onClick: () -> Unit): TextView =
        AppCompatTextView(requireContext()).apply {
            setText(textRes)
            isAllCaps = true
            setPadding(padding / 2, padding / 2, padding / 2, padding / 2)
            setOnClickListener { onClick() }
        }

    override fun onDestroyView() {
        // Drops the view reference once the view is gone, so callers find null rather than a
        // detached button.
        tvAction = null
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Neutral gets the stored extras first, skipped if no arguments were set; cancel runs
        // next, and the dialog's onDismiss follows.
        arguments?.let { neutral?.invoke(readArgs(it)) }
        cancel?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismiss?.invoke()
    }

    /**
     * Writes the count, then each value under ARG_0, ARG_1 and so on. Parcelable is tested first,
     * so a value that is both is stored as Parcelable. Extras (5L, "id") give ARGS_COUNT 2, with
     * ARG_0 a Long and ARG_1 a String, both Serializable.
     */
    private fun putArgs(bundle: Bundle, args: Array<out Any>) {
        bundle.putInt(KEY_ARGS_COUNT, args.size)
        args.forEachIndexed { i, arg ->
            when (arg) {
                is Parcelable -> bundle.putParcelable(KEY_ARG + i, arg)
                is Serializable -> bundle.putSerializable(KEY_ARG + i, arg)
                else -> throw IllegalArgumentException("dialog argument $i is neither Parcelable nor Serializable")
            }
        }
    }

    /**
     * Rebuilds the array from ARGS_COUNT, so a Bundle without extras yields an empty array; the
     * non-null assertion holds for keys written by putArgs.
     */
    @Suppress("DEPRECATION")
    private fun readArgs(bundle: Bundle): Array<Any> =
        Array(bundle.getInt(KEY_ARGS_COUNT)) { i -> bundle.get(KEY_ARG + i)!! }

    private companion object {
        const val KEY_TITLE = "TITLE"
        const val KEY_TITLE_TEXT = "TITLE_TEXT"
        const val KEY_MESSAGE = "MESSAGE"
        const val KEY_MESSAGE_RES = "MESSAGE_RES"
        const val KEY_ACTION = "ACTION"
        const val KEY_NEGATIVE = "NEGATIVE"
        const val KEY_ARGS_COUNT = "ARGS_COUNT"
        const val KEY_ARG = "ARG_"
    }
}
