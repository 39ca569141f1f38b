/*
 * Shows one message's per-recipient information as a plain vertical RecyclerView list. newInstance
 * stores the page type in the arguments bundle by its enum name, and the type getter reads it back
 * on every use. setMessageInfo may arrive before or after the view exists. The info is always kept
 * in a field. It goes to the adapter at once when a view is there, and otherwise onViewCreated
 * hands it over.
 */
package sa.sybevik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sa.velmemex.MessageInfoAdapter
import sa.zalrazo.AppMessageInfo

/**
 * One page of the message information screen: per recipient either the delivery and read state
 * (DESCRIPTION) or the agree/disagree answer (AGREEMENT).
 */
class MessageInfoFragment : Fragment() {

    enum class Type {
        DESCRIPTION,
        AGREEMENT
    }

    private val adapter = MessageInfoAdapter()
    private var messageInfo: AppMessageInfo? = null

    /**
     * requireArguments throws when the fragment has no arguments, and valueOf throws on a stored
     * name that matches no Type. A missing key falls back to DESCRIPTION.
     */
    private val type: Type
        get() = Type.valueOf(requireArguments().getString(ARG_TYPE) ?: Type.DESCRIPTION.name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // messageInfo is still null when setMessageInfo has not been called yet, so the list stays
        // empty until that call.
        messageInfo?.let { adapter.updateItems(it.getRecipientInfos(), type) }
    }

    /**
     * Kept until the page has a view, then shown; later calls refresh the page.
     */
    fun setMessageInfo(messageInfo: AppMessageInfo) {
        this.messageInfo = messageInfo
        if (view != null) {
            adapter.updateItems(messageInfo.getRecipientInfos(), type)
        }
    }

    companion object {
        private const val ARG_TYPE = "TYPE"

        fun newInstance(type: Type): MessageInfoFragment {
            return MessageInfoFragment().apply {
                arguments = Bundle().apply { putString(ARG_TYPE, type.name) }
            }
        }
    }
}
