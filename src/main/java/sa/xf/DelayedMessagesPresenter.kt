/*
 * Shows delayed messages and filters them by a case-insensitive substring match on their text.
 * When the view is ready it loads messages. If the model holds a non-empty request, loading runs
 * that search instead of showing the full list. searchMessages stores its request in the model
 * first, so a later reload applies it again.
 */
package sa.xf

import android.text.TextUtils
import com.t1.android.model.DelayedMessagesModel
import sa.lanbetec.MessageItem
import sa.belvitro.DelayedMessages
import app.activity.BasePresenter2
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

open class DelayedMessagesPresenter
    : BasePresenter2<DelayedMessagesModel, DelayedMessagesView>(),
    DelayedMessagesSearch {

    @set:Inject
    lateinit var delayedMessageProvider: DelayedMessages

    override fun getRequest4(): String? {
        return model.request
    }

    override fun onViewReady() {
        super.onViewReady()

        loadDelayedMessages()
    }

    override fun loadDelayedMessages() {
        val request = model.request
        if (request.isNullOrEmpty()) {
            view.showMessages(delayedMessageProvider.takeDelayedMessages())
        } else {
            searchMessages(model.request)
        }

    }

    override fun searchMessages(request: String?) {
        model.request = request

        val delayedMessages = delayedMessageProvider.takeDelayedMessages()
        // An empty message list or an empty request clears the search results and shows the full
        // list.
        if (delayedMessages.isNullOrEmpty() || TextUtils.isEmpty(request)) {

            view.showSearchResults(null, null)
            view.showMessages(delayedMessages!!)
            return
        }

        val resultMessages = ArrayList<MessageItem>()
        // Both sides are lowercased with the default locale. For example, "Hi" becomes "hi", which
        // matches the text "Oh HI there". The lowercased form is passed on with the results.
        val lowerRequest = request!!.lowercase(Locale.getDefault())
        for (item in delayedMessages) {
            if (item.text.lowercase(Locale.getDefault()).contains(lowerRequest)) {
                resultMessages.add(item)
            }
        }
        view.showSearchResults(resultMessages, lowerRequest)
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

}
