package app.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.App
import sa.lanbetec.HubConversation
import app.shareadapter.AcceptShareAdapter
import app.fragment.BaseDialogFragment
import sa.uh.AcceptShareItem

/**
 * Confirms sharing to the selected conversations. The action button closes the dialog, then runs
 * the listener.
 */
class AcceptShareDialog : BaseDialogFragment() {

    /**
     * No-op default, so the action button works without a listener.
     */
    private var listener: () -> Unit = EmptyAction()

    override val layoutId: Int
        get() = R.layout.dialog_accept_share

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.title)?.text = getString(R.string.send_message_to)
        view.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.action).setOnClickListener {
            dismiss()
            listener()
        }

        // Conversations are looked up again by local id. A missing array yields an empty list.
        val selected = loadContacts(requireArguments().getIntArray("SELECTED"))
        val adapter = AcceptShareAdapter()
        view.findViewById<RecyclerView>(R.id.rvContacts)?.let {
            it.adapter = adapter
        }
        adapter.addItems(selected)
    }

    fun setAcceptListener(listenerAccept: () -> Unit) {
        listener = listenerAccept
    }

    private fun loadContacts(selectedIds: IntArray?): List<AcceptShareItem> {
        return selectedIds?.map {
            val contact = App.getDataHub().getConversationStore().findConversation(it)
            // An id with no conversation still yields a row, with an empty name and a null avatar.
            AcceptShareItem(name = contact?.displayName ?: "", avatar = contact?.displayAvatar, id = contact)
        }.orEmpty()
    }

    fun showSelected(manager: FragmentManager, selected: List<HubConversation>, tag: String) {
        // Not cancelable: only the cancel or action button closes it.
        isCancelable = false
        arguments = Bundle().apply {
            // Only local ids are stored, since arguments must be Bundle-compatible.
            putIntArray("SELECTED", selected.map { it.localId }.toIntArray())
        }
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commit()
    }

    private class EmptyAction : () -> Unit {
        override fun invoke() = Unit
    }
}
