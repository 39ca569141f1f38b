/*
 * Shows one message and its details. The presenter passes an AppMessageInfo to showMessageInfo,
 * which rebuilds the message view, decorates it and hands the info to the tab pager. Main-thread
 * EventBus events for this chat, and every ResetEvent, make the presenter load the message again,
 * and the result comes back through showMessageInfo. The chat and message ids come from intent
 * extras. onRestoreState must create the pager adapter before any info arrives, or the adapter
 * update is skipped.
 */
package com.t1.android.view.activity.messageinfo

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.silarc.android.R
import org.greenrobot.eventbus.ThreadMode
import app.activity.BaseActivity
import sa.melvofen.MessageDecorator
import messenger.events.ChatEventBase
import messenger.events.ChatOnlyEvent
import messenger.events.MessageEvent
import messenger.events.ResetEvent
import org.greenrobot.eventbus.Subscribe
import sa.zalrazo.AppMessageInfo
import sa.sybevik.MessageInfoContract
import sa.sybevik.MessageInfoView
import sa.messageview.MessageViewFactory
import sa.velmemex.MessagePagerAdapter
import sa.miratra.createLazy
import app.messages.FileMessageViewHolder

class MessageInformationActivity : BaseActivity<MessageInfoContract>(), MessageInfoView {

    /**
     * Falls back to -1 when the extra is missing, so isEventForThisChat then matches only chats
     * whose localId is -1.
     */
    override fun getChatId(): Int
        = getIntentExtraOrDefault("chat_local_id", -1)

    /**
     * Null until onRestoreState runs, so showMessageInfo calls it only through a safe call.
     */
    internal var pagerAdapter : MessagePagerAdapter? = null
    override fun getMessageLocalId(): Int
        = getIntentExtraOrDefault("message_local_id", 0)

    val messageDecorator = MessageDecorator()

    override fun getLayoutId() = R.layout.activity_message_info

    val tabs by createLazy { findViewById<TabLayout>(R.id.tabs) }
    val pager by createLazy { findViewById<ViewPager>(R.id.pager) }
    val messageContainer by createLazy { findViewById<LinearLayout>(R.id.message_container) }

    override fun showMessageInfo(messageInfo: AppMessageInfo) {
        val message = messageInfo.message
        // The holder is built against the container before the container is emptied, so on each
        // reload the new item view replaces the previous message.
        val viewHolder = MessageViewFactory.create(messageContainer, message)
        if (viewHolder is FileMessageViewHolder) {
            viewHolder.configureNameView()
        }
        messageContainer.removeAllViews()
        messageContainer.addView(viewHolder.itemView)
        messageDecorator.decorate(messageContainer, message, 1)
        // Tabs show only for flagged messages. Otherwise the pager returns to its first page,
        // because no tabs remain to move it elsewhere.
        tabs.visibility = if (messageInfo.isMessageFlagged) View.VISIBLE else View.GONE
        if (!messageInfo.isMessageFlagged) {
            pager.currentItem = 0
        }
        pagerAdapter?.setMessageInfo(messageInfo)
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.message_info_toolbar_text)
        tabs.setupWithViewPager(pager)
        pagerAdapter = MessagePagerAdapter(supportFragmentManager, this)
        pager.adapter = pagerAdapter
    }

    fun isEventForThisChat(event: ChatEventBase) = event.chat.localId == getChatId()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageUpdatedEvent(event: MessageEvent) {
        if (isEventForThisChat(event)) {
            presenter.loadMessage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessagesChanged(event: ChatOnlyEvent) {
        if (isEventForThisChat(event)) {
            presenter.loadMessage()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes to the back dispatcher, and true marks the item as handled.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeZoneChanged(event: ResetEvent?) {
        presenter.loadMessage()
    }
}
