/*
 * Shows activity details for one message. onViewReady first shows what the data hub's
 * getMessageActivities returns for it, then loadMessage fetches details through a callback. The
 * message is looked up by the view's chat id and local message id, and a missing chat or message
 * makes loadMessage return without fetching. The callback field acts as an in-flight guard:
 * repeated loadMessage calls do nothing until onResult or onError clears it.
 */
package sa.sybevik

import com.t1.android.App
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import javax.inject.Inject
import sa.belvitro.ChatManager
import sa.zalrazo.AppMessageInfo
import sa.lanbetec.MessageItem
import app.activity.BasePresenter2
import sa.qc.Profile

class MessageInfoPresenter : BasePresenter2<BaseModel, MessageInfoView>(), MessageInfoContract {
    @Inject
    internal lateinit var chatProvider: ChatManager

    private var callback: Profile.ActivityCallback? = null

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun onViewReady() {
        super.onViewReady()
        val message = getMessage()
        view.showMessageInfo(App.getDataHub().getMessageActivities(message))
        loadMessage()
    }

    override fun loadMessage() {
        // A non-null callback means a fetch is still pending, so overlapping requests are dropped.
        if (callback != null) return
        val message = getMessage() ?: return
        callback = MessageInfoCallback()
        App.getDataHub().fetchMessageActivities(message, callback)
    }

    fun getMessage(): MessageItem? {
        val chat = chatProvider.getChatByLocalId(view.getChatId()) ?: return null
        return chat.listCache.findMessageByLocalId(view.getMessageLocalId())
    }

    inner class MessageInfoCallback : Profile.ActivityCallback {
        override fun onResult(messageInfo: AppMessageInfo) {
            view.showMessageInfo(messageInfo)
            callback = null
        }

        override fun onError(msg: String) {
            LLog.e(msg)
            callback = null
        }
    }
}
