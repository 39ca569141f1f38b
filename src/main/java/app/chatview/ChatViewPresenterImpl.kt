/*
 * A chat view presenter that adds nothing to BasePresenter2's behaviour.
 */
package app.chatview

import app.activity.BasePresenter2
import app.activity.PresenterView
import com.t1.android.model.BaseModel

class ChatViewPresenterImpl : BasePresenter2<BaseModel, PresenterView>(), ChatViewPresenter
