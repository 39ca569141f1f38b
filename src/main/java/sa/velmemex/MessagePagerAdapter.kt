/*
 * Pages message details as fragment tabs: a description page and, for flagged messages, an
 * agreement page. setMessageInfo caches the message, passes it to every held fragment and sets the
 * page count. instantiateItem hands the cached message to each page fragment the pager attaches.
 * As a result, pages get the data whether they exist before or after the message arrives.
 */
package sa.velmemex

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.silarc.android.R

import sa.sybevik.MessageInfoFragment
import sa.zalrazo.AppMessageInfo

internal class MessagePagerAdapter(fm: FragmentManager, val context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Index 0 is DESCRIPTION and index 1 is AGREEMENT, matching getPageTitle's positions.
     */
    private val fragments = arrayListOf(MessageInfoFragment.newInstance(MessageInfoFragment.Type.DESCRIPTION),
            MessageInfoFragment.newInstance(MessageInfoFragment.Type.AGREEMENT))

    private var messageInfo: AppMessageInfo? = null

    /**
     * Zero until setMessageInfo, so the pager shows no pages before a message is set.
     */
    var pageCount = 0

    override fun getCount(): Int = pageCount

    override fun getPageTitle(position: Int): CharSequence? = when (position) {
        0 -> context.getString(R.string.description)
        1 -> context.getString(R.string.agreement)
        else -> null
    }

    override fun getItem(position: Int) = fragments[position]

    /**
     * The base class may return a fragment the FragmentManager already holds instead of the one
     * from getItem. Storing it back keeps later setMessageInfo calls reaching the live fragment.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as MessageInfoFragment
        fragments[position] = fragment
        messageInfo?.let { fragment.setMessageInfo(it) }
        return fragment
    }

    fun setMessageInfo(messageInfo: AppMessageInfo) {
        this.messageInfo = messageInfo
        fragments.forEach { it.setMessageInfo(messageInfo) }
        // A flagged message shows two pages, description and agreement, and any other shows only
        // description.
        pageCount = if(messageInfo.isMessageFlagged) 2 else 1
        notifyDataSetChanged()
    }
}
